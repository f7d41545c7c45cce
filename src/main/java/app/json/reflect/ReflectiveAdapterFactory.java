/*
 * Builds Gson TypeAdapters that map JSON object members to a class's declared fields by
 * reflection. create gets an instance factory from the ConstructorConstructor and a
 * name-to-BoundField map from getBoundFields, and passes both to FieldMapAdapter. FieldMapAdapter
 * reads by looking up each JSON name in the map and writes fields in map order. getBoundFields
 * climbs from the requested type through its superclasses, resolves generic field types against
 * the concrete type, and uses excludesField and getFieldNames to choose which fields and names to
 * register. Each BoundField picks its value adapter once: from a @JsonAdapter annotation when one
 * is present, otherwise from Gson.
 */
package app.json.reflect;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.stream.JsonToken;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates type adapters that read and write an object's declared fields by reflection.
 */
public final class ReflectiveAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final FieldNamingStrategy fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterFactory jsonAdapterFactory;

    public ReflectiveAdapterFactory(ConstructorConstructor constructorConstructor,
                                    FieldNamingStrategy fieldNamingPolicy, Excluder excluder,
                                    JsonAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    /**
     * Returns true when the field is kept for the given direction, meaning the Excluder excludes
     * neither its type nor the field itself.
     */
    public boolean excludesField(Field f, boolean serialize) {
        return excludeField(f, serialize, excluder);
    }

    public static boolean excludeField(Field f, boolean serialize, Excluder excluder) {
        return !excluder.excludeClass(f.getType(), serialize) && !excluder.excludeField(f, serialize);
    }

    public final List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = fieldNamingPolicy.translateName(f);
            return Collections.singletonList(name);
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<String>(alternates.length + 1);
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // Primitive classes are not assignable to Object, and returning null lets Gson try its
        // other factories.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new FieldMapAdapter<>(constructor, getBoundFields(gson, type, raw));
    }

    public final BoundField createBoundField(
            final Gson context, final Field field, final String name,
            final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            // A @JsonAdapter annotation on the field can supply the adapter; if it yields null,
            // Gson's adapter for the field type is used.
            mapped = jsonAdapterFactory.getTypeAdapter(constructorConstructor, context, fieldType, annotation);
        }
        final boolean jsonAdapterPresent = mapped != null;
        if (mapped == null) mapped = context.getAdapter(fieldType);

        final TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) mapped;
        return new BoundField(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override public void writeField(JsonWriter writer, Object value)
                    throws IOException, IllegalAccessException {
                // Without an annotated adapter, writes go through RuntimeTypeAdapter, so a
                // subclass value can be written with its own adapter instead of the declared
                // type's.
                Object fieldValue = field.get(value);
                TypeAdapter t = jsonAdapterPresent ? typeAdapter
                        : new RuntimeTypeAdapter(context, typeAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }

            @Override public void readField(JsonReader reader, Object target)
                    throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A JSON null read into a primitive field leaves the current value in place,
                // because setting null on a primitive field throws.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override public boolean isWritable(Object value) throws IOException, IllegalAccessException {
                // Alternate names are created with serialized false, so only the primary name is
                // written.
                if (!serialized)
                    return false;
                Object fieldValue = field.get(value);
                // A field that points back to its own holder is not written, which prevents
                // endless nesting.
                return fieldValue != value; // avoid recursion on self-references
            }
        };
    }

    public final Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces declare no instance fields, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        TypeToken<?> currentToken = type;
        Class<?> currentRaw = raw;
        // Climbs from the requested class up to, but not including, Object; subclass fields enter
        // the LinkedHashMap first, and that order is also the write order.
        while (currentRaw != Object.class) {
            Field[] fields = currentRaw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludesField(field, true);
                boolean deserialize = excludesField(field, false);
                // Fields excluded in both directions are skipped before they are made accessible.
                if (!serialize && !deserialize) {
                    continue;
                }

                ReflectionHelper.makeAccessible(field);
                // Resolves type variables against the current token; for example, a field declared
                // as T in Box<T> becomes String when the token is Box<String>.
                Type fieldType = $Gson$Types.resolve(currentToken.getType(), currentRaw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    BoundField boundField = createBoundField(context, field, name,
                            TypeToken.get(fieldType), serialize, deserialize);
                    // previous records the first earlier entry that one of this field's names
                    // replaced, whether it came from another field, a subclass, or this field
                    // repeating its own name.
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                // Any such clash fails the whole type with an IllegalArgumentException that names
                // the clashing JSON name.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves to the generic superclass resolved against the current token, so type
            // arguments passed to the parent stay known at each level.
            currentToken = TypeToken.get($Gson$Types.resolve(currentToken.getType(), currentRaw, currentRaw.getGenericSuperclass()));
            currentRaw = currentToken.getRawType();
        }
        return result;
    }

    /**
     * Binds one JSON name to one Java field; the flags say whether that name is used for writing
     * and for reading.
     */
    public abstract static class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
        public abstract boolean isWritable(Object value) throws IOException, IllegalAccessException;
        public abstract void writeField(JsonWriter writer, Object value)
                throws IOException, IllegalAccessException;
        public abstract void readField(JsonReader reader, Object target)
                throws IOException, IllegalAccessException;
    }

    /**
     * Adapter for one reflected class, built from the instance factory and the bound-field map
     * that getBoundFields produced.
     */
    public static final class FieldMapAdapter<T> extends TypeAdapter<T> {
        public final ObjectConstructor<T> constructor;
        public final Map<String, BoundField> boundFields;

        public FieldMapAdapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // The instance is created before any member is read, so fields missing from the JSON
            // keep whatever the constructor left in them.
            T instance = constructor.construct();

            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and names not used for reading are skipped; when a name
                    // repeats in the JSON, it is read again and the later value wins.
                    if (field == null || !field.deserialized) {
                        reader.skipValue();
                    } else {
                        field.readField(reader, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors, such as a token of the wrong kind, surface as
                // JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                // getBoundFields made every field accessible, so an access failure is treated as
                // impossible.
                throw new AssertionError(e);
            }
            reader.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter writer, T value) throws IOException {
            // A null object is written as JSON null instead of an empty object.
            if (value == null) {
                writer.nullValue();
                return;
            }

            writer.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.isWritable(value)) {
                        writer.name(boundField.name);
                        boundField.writeField(writer, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            writer.endObject();
        }
    }
}
