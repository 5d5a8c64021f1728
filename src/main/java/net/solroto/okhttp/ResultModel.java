package net.solroto.okhttp;

import java.util.List;

/**
 * 服务器 data 字段解析后的结果：对象数据在 getModel()，数组数据在 getModelList()。
 */
public class ResultModel {
    private final Object model;
    private final List modelList;

    public ResultModel(Object model, List modelList) {
        this.model = model;
        this.modelList = modelList;
    }

    public Object getModel() {
        return model;
    }

    public List getModelList() {
        return modelList;
    }
}
