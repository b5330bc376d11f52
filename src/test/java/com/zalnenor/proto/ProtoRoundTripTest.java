/*
 * Round-trips each protobuf lite message class of the package through its wire bytes. The test
 * lists the class files beside Models$Tag and keeps each class whose direct superclass is
 * GeneratedMessageLite. For each one, filled writes a non-default value, chosen by valueOf, into
 * every storage field, recursing into nested messages, lists and maps; fields finds those storage
 * fields by their trailing underscore. The parsed copy must match field by field and as a whole,
 * and exactly 20 classes must pass.
 */
package com.zalnenor.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapFieldLite;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Every message of the package, with each of its fields set, serializes and parses back equal. */
public class ProtoRoundTripTest {

  @Test
  public void everyMessageWithAllFieldsSetRoundTrips() throws Exception {
    // The directory comes from the class file's own resource URL; when the classes sit inside a
    // jar, that URI is not a file URI and the File constructor throws.
    File dir = new File(Models$Tag.class.getResource("Models$Tag.class").toURI()).getParentFile();
    List<String> checked = new ArrayList<>();
    // Nested classes are listed as Outer$Inner.class, so the name without its suffix is the binary
    // name that Class.forName accepts.
    for (String name : dir.list()) {
      Class<?> type = Class.forName("com.zalnenor.proto." + name.replace(".class", ""));
      // The identity check keeps only direct subclasses, so builders, enums and the outer holder
      // classes are skipped.
      if (type.getSuperclass() != GeneratedMessageLite.class) {
        continue;
      }
      GeneratedMessageLite<?, ?> message = filled(type);
      GeneratedMessageLite<?, ?> parsed = (GeneratedMessageLite<?, ?>)
          type.getMethod("parseFrom", byte[].class).invoke(null, (Object) message.toByteArray());
      // Fields are compared one at a time first, so a failure names the type and field rather than
      // only two unequal messages.
      for (Field field : fields(type)) {
        assertEquals(type.getSimpleName() + "." + field.getName(), field.get(message), field.get(parsed));
      }
      assertEquals(message, parsed);
      checked.add(type.getSimpleName());
    }
    assertEquals(checked.toString(), 20, checked.size());
  }

  /** A message of the type with every field set to a value that is not its default. */
  static GeneratedMessageLite<?, ?> filled(Class<?> type) throws Exception {
    GeneratedMessageLite<?, ?> defaults = (GeneratedMessageLite<?, ?>) type.getMethod("getDefaultInstance").invoke(null);
    GeneratedMessageLite.Builder<?, ?> builder = (GeneratedMessageLite.Builder<?, ?>) defaults.newBuilderForType();
    // The builder's protected instance field holds the message being built; writing its fields
    // directly means no setter name is needed for each field.
    Field instanceField = GeneratedMessageLite.Builder.class.getDeclaredField("instance");
    instanceField.setAccessible(true);
    Object instance = instanceField.get(builder);
    List<Field> fields = fields(type);
    assertTrue(type.getSimpleName(), !fields.isEmpty());
    for (Field field : fields) {
      field.set(instance, valueOf(field.getType(), field.getGenericType(), field.getName(), field.get(instance)));
    }
    return (GeneratedMessageLite<?, ?>) builder.build();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  /** current: the field's value in a new message, for the repeated and map types. */
  static Object valueOf(Class<?> type, Type generic, String name, Object current) throws Exception {
    if (type == String.class) return "v_" + name;
    if (type == int.class) return 3;
    // 1234567890123 lies outside the int range, so any cut to 32 bits would show in the
    // comparison.
    if (type == long.class) return 1234567890123L;
    if (type == boolean.class) return true;
    // 1.5 and 2.25 are exact binary fractions, so float and double fields compare equal after the
    // round trip with no rounding.
    if (type == float.class) return 1.5f;
    if (type == double.class) return 2.25d;
    if (type == ByteString.class) return ByteString.copyFromUtf8("b_" + name);
    if (GeneratedMessageLite.class.isAssignableFrom(type)) return filled(type);
    Type[] args = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments() : new Type[0];
    if (type == Internal.IntList.class) {
      Internal.IntList list = ((Internal.IntList) current).mutableCopyWithCapacity(1);
      list.addInt(1);
      return list;
    }
    if (type == Internal.ProtobufList.class) {
      Internal.ProtobufList list = ((Internal.ProtobufList) current).mutableCopyWithCapacity(1);
      list.add(valueOf((Class<?>) args[0], null, name, null));
      return list;
    }
    if (type == MapFieldLite.class) {
      MapFieldLite map = MapFieldLite.emptyMapField().mutableCopy();
      map.put("k_" + name, valueOf((Class<?>) args[1], null, name, null));
      return map;
    }
    throw new AssertionError("no sample value for " + type + " " + name);
  }

  static List<Field> fields(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    for (Field field : type.getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers()) && field.getName().endsWith("_")) {
        field.setAccessible(true);
        fields.add(field);
      }
    }
    return fields;
  }
}
