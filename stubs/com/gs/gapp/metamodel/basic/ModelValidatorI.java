// Stand-in for the host framework: only what the converter calls.
package com.gs.gapp.metamodel.basic;

import java.util.Collection;

public interface ModelValidatorI {
    Collection<Message> validate(Collection<?> elements);

    class Message {
        private final String message;

        public Message(String message) {
            this.message = message;
        }

        public String getMessage() { return message; }
    }
}
