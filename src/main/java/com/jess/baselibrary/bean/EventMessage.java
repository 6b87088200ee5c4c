/*
 * An immutable event whose code and data are set once. The sender chooses the data type T to match
 * the code.
 */
package com.jess.baselibrary.bean;

/**
 * An EventBus event with one of the EventBusCode codes and its data.
 */
public class EventMessage<T> {
    private int code;
    private T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
