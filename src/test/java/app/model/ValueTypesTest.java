package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueTypesTest {

    private static EventBase<String> base(final Integer code, final String payload, final Priority priority) {
        return new EventBase<String>() {
            public Integer code() { return code; }
            public String payload() { return payload; }
            public Priority priority() { return priority; }
        };
    }

    @Test
    public void encodingComparesHashesAndPrintsByName() {
        Encoding json = new Encoding("json");
        assertEquals(json, new Encoding("json"));
        assertNotEquals(json, new Encoding("proto"));
        assertEquals(1000003 ^ "json".hashCode(), json.hashCode());
        assertEquals("Encoding{name=\"json\"}", json.toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }

    @Test
    public void eventHasNoCodeAndEqualsAnyEventBaseWithNoCode() {
        Event<String> event = new Event<>(7, "ping", Priority.HIGHEST);
        assertNull(event.code());
        assertEquals(event, new Event<>(null, "ping", Priority.HIGHEST));
        assertEquals(event, base(null, "ping", Priority.HIGHEST));
        assertNotEquals(event, base(7, "ping", Priority.HIGHEST));
        assertNotEquals(event, base(null, "ping", Priority.DEFAULT));
        assertNotEquals(event, base(null, "pong", Priority.HIGHEST));
        assertEquals(((1000003 * 1000003) ^ "ping".hashCode()) * 1000003 ^ Priority.HIGHEST.hashCode(), event.hashCode());
        assertEquals("Event{code=null, payload=ping, priority=HIGHEST}", event.toString());
        assertThrows(NullPointerException.class, () -> new Event<>(null, null, Priority.DEFAULT));
        assertThrows(NullPointerException.class, () -> new Event<>(null, "ping", null));
    }
}
