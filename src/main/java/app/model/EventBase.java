/*
 * Abstract description of an event; subclasses supply its code, payload and priority.
 */
package app.model;

/**
 * A value sent with an optional code and a priority.
 */
public abstract class EventBase<T> {

    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();
}
