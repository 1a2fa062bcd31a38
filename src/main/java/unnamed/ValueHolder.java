/*
 * Couples a fixed object reference with a LinkedHashNode, so the value can be kept in a hashed
 * linked structure keyed by the node's hash. The two static helpers read an actor's linked state
 * and run a definition check.
 */
package unnamed;

public class ValueHolder extends LinkedHashNode {
    public final Object value;

    /**
     * Returns the state of the actor's link, or null when the actor has no link. A null actor
     * throws NullPointerException from the call on it.
     */
    public static TextEditor extractValue(Actor3 actor3) {
        if (actor3 == null) {
            actor3.getWidth();
        }

        return actor3.link != null ? actor3.link.state : null;
    }

    /**
     * Does nothing for a non-null definition; a null one throws NullPointerException from the call
     * on it.
     */
    public static void validate(ObjectDefinition3 objectDefinition3) {
        if (objectDefinition3 == null) {
            objectDefinition3.checkSpecial();
        }
    }

    public Object getValue() {
        return value;
    }

    public ValueHolder(Object value) {
        this.value = value;
    }
}
