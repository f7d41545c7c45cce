/*
 * Builds a reflective adapter for Item with identity field naming, the default excluder and
 * @JsonAdapter support, then checks one write and one read against serialized names, alternates,
 * transient fields, a per-field adapter, runtime typing and an inherited field.
 */
package app.json.reflect;

import static org.junit.Assert.assertEquals;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Collections;
import org.junit.Test;

public class ReflectiveAdapterFactoryTest {

    static class Base {
        int id;
    }

    static class Item extends Base {
        /**
         * Written as "n"; on read either "n" or "name" fills the field.
         */
        @SerializedName(value = "n", alternate = "name")
        String label;
        /**
         * Transient, so the default excluder leaves it out both ways; a read keeps the
         * initializer's 7 even when the JSON has "skipped":1.
         */
        transient int skipped = 7;
        @JsonAdapter(Upper.class)
        String code;
        Object extra;
    }

    /**
     * Used only for code: "ab" is written as "AB" and "XY" reads back as "xy".
     */
    static class Upper extends TypeAdapter<String> {
        @Override public void write(JsonWriter out, String value) throws IOException {
            out.value(value.toUpperCase());
        }

        @Override public String read(JsonReader in) throws IOException {
            return in.nextString().toLowerCase();
        }
    }

    @Test
    public void writesAndReadsFieldsThroughTheAnnotations() throws Exception {
        ConstructorConstructor constructors = new ConstructorConstructor(
                Collections.emptyMap(), true, Collections.emptyList());
        TypeAdapter<Item> adapter = new ReflectiveAdapterFactory(constructors, FieldNamingPolicy.IDENTITY,
                Excluder.DEFAULT, new JsonAdapterFactory()).create(new Gson(), TypeToken.get(Item.class));

        Item item = new Item();
        item.id = 3;
        item.label = "box";
        item.code = "ab";
        item.extra = 5; // declared Object, written with the runtime type's adapter
        // The subclass's fields come first and the inherited id last.
        assertEquals("{\"n\":\"box\",\"code\":\"AB\",\"extra\":5,\"id\":3}", adapter.toJson(item));

        // The unknown key is skipped without error.
        Item read = adapter.fromJson("{\"name\":\"crate\",\"code\":\"XY\",\"skipped\":1,\"unknown\":[1],\"id\":9}");
        assertEquals("crate", read.label);
        assertEquals("xy", read.code);
        assertEquals(7, read.skipped);
        assertEquals(9, read.id);
    }
}
