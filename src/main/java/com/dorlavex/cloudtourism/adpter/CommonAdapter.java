package com.dorlavex.cloudtourism.adpter;

import java.util.List;

/**
 * The list adapter type that ActivityDisney declares a field of.
 */
public abstract class CommonAdapter<T> extends DefaultBaseAdapter<T> {
    public CommonAdapter(List<T> datas) {
        super(datas);
    }
}
