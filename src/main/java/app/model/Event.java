/*
 * Immutable event carrying a non-null payload and priority. Its code is always reported as null,
 * and the code passed to the constructor is not stored.
 */
package app.model;

public final class Event<T> extends EventBase<T> {
  public final T payload;
  public final Priority priority;

  public Event(Integer code, T payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public Integer code() {
    return null;
  }

  @Override
  public T payload() {
    return payload;
  }

  @Override
  public Priority priority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any EventBase with a null code and equal payload and priority compares equal, not only an
    // Event.
    if (o instanceof EventBase) {
      EventBase<?> that = (EventBase<?>) o;
      return (that.code() == null)
           && this.payload.equals(that.payload())
           && this.priority.equals(that.priority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Built from payload then priority, each step multiplying by 1000003 before the XOR, matching
    // the fields that equals compares.
    int hash = 1;
    hash *= 1000003;
    // code is always null and contributes 0
    hash *= 1000003;
    hash ^= payload.hashCode();
    hash *= 1000003;
    hash ^= priority.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "Event{"
          + "code=" + null + ", "
          + "payload=" + payload + ", "
          + "priority=" + priority + "}";
  }
}
