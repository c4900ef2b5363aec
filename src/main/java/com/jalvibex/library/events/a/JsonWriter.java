/*
 * Writes filtered JSON-serializable values to a Writer as comma-separated objects with no
 * surrounding brackets, leaving the enclosing array syntax to the caller.
 */
package com.jalvibex.library.events.a;

import com.jalvibex.library.serialization.JsonSerializable;
import com.jalvibex.library.serialization.JsonUtils;

import java.io.IOException;
import java.io.Writer;

public class JsonWriter<T extends JsonSerializable> extends FilterChain<T> {
    private final Writer writer;
    private boolean wroteAny;

    public JsonWriter(Writer w) {
        writer = w;
    }

    public void write(T event) throws IOException {
        event = process(event);
        if (event == null) {
            return;
        }
        // A comma goes only before the second and later written objects, so dropped values leave
        // no stray separators.
        if (wroteAny) {
            writer.append(',');
        }
        String json = JsonUtils.toJsonString(event.toJsonObject());
        writer.append(json);
        wroteAny = true;
    }

    @Override
    public void accept(T event) throws IOException {
        write(event);
    }
}
