/*
 * Scans resource folders to learn which names each resource type defines, then reads R class
 * sources and pins every int field whose class and name match a defined resource to that field's
 * id. Folder names give the type of file resources, values elements give the rest, and @+id
 * references in any XML give ids. Pins are keyed by type and name and written sorted. Arguments
 * come in order: attr type, output folder, R file list, then res folders.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Pins every resource that the hand-written R classes name, and that the res folders define, to
 * the id those classes give: writes public.xml (and ids.xml for pinned view ids that only layouts
 * declare) into the values folder aapt reads. aapt1 needs type 0x01 to be attr, so the ids of
 * type 0x01 and of the attr type are written swapped (SwapResTypes swaps them back).
 * Usage: java GenPublicXml.java ATTR_TYPE OUT_VALUES_DIR R1.java[,R2.java...] RES_DIR...
 */
public class GenPublicXml {
    /**
     * The class name becomes the resource type for every field that follows it, until the next
     * class header.
     */
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    /**
     * Only literal decimal or 0x hex initialisers match, so a field set by an expression is never
     * pinned.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
    /**
     * string-array and integer-array come before string and integer, so <string-array is not read
     * as <string, and \b rejects tags such as <stringx. Group 2 is the attribute text up to the
     * first >.
     */
    static final Pattern ELEMENT = Pattern.compile("<(string-array|integer-array|array|string|color|dimen|style|integer|bool|plurals|drawable|fraction|attr|item|declare-styleable)\\b([^>]*)>");
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    /**
     * Any @+id/ reference creates an id, in values files as well as layouts.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        int attrType = Integer.decode(args[0]);
        Path out = Paths.get(args[1]);
        // Maps type to (underscored name to real name), because R field names carry underscores
        // where resource names have dots.
        Map<String, Map<String, String>> defined = new HashMap<>();
        // Holds only ids declared by <item type="id"> in values files; these get no extra entry in
        // ids_pinned.xml.
        Set<String> declaredIds = new HashSet<>();
        // Arguments from index 3 on are res folders; a path that is not a directory is skipped
        // rather than failing.
        for (int i = 3; i < args.length; i++) {
            Path res = Paths.get(args[i]);
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> files = Files.walk(res)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String dir = f.getParent().getFileName().toString();
                    // The qualifier after the first dash is dropped: drawable-hdpi gives drawable,
                    // values-zh gives values.
                    String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
                    String file = f.getFileName().toString();
                    if (file.equals("public.xml")) continue;
                    if (!type.equals("values")) {
                        // A file resource is named by the part before the first dot, so icon.9.png
                        // gives drawable/icon; a name with no dot is kept whole.
                        define(defined, type, file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
                    }
                    if (!file.endsWith(".xml")) continue;
                    String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                    Matcher id = NEW_ID.matcher(text);
                    while (id.find()) define(defined, "id", id.group(1));
                    if (!type.equals("values")) continue;
                    Matcher e = ELEMENT.matcher(text);
                    while (e.find()) {
                        Matcher n = NAME.matcher(e.group(2));
                        // Elements without a name, and names in the android: namespace, define
                        // nothing.
                        if (!n.find() || n.group(1).startsWith("android:")) continue;
                        String tag = e.group(1);
                        if (tag.equals("declare-styleable")) continue;
                        if (tag.equals("item")) {
                            Matcher t = TYPE.matcher(e.group(2));
                            if (!t.find()) continue;
                            // The type attribute replaces the tag, so <item type="dimen"> is
                            // recorded as a dimen.
                            tag = t.group(1);
                            if (tag.equals("id")) declaredIds.add(n.group(1));
                        }
                        // string-array, integer-array and array are all recorded under array.
                        if (tag.endsWith("array")) tag = "array";
                        define(defined, tag, n.group(1));
                    }
                }
            }
        }
        // Sorted by type/name so the output order is stable; when two R files pin the same pair,
        // the later file's line is kept.
        Map<String, String> pins = new TreeMap<>();
        Set<String> ids = new TreeSet<>();
        // R files are read line by line with regexes, not parsed; type starts as null for each
        // file.
        for (String r : args[2].split(",")) {
            String type = null;
            for (String line : Files.readAllLines(Paths.get(r), StandardCharsets.UTF_8)) {
                Matcher c = CLASS.matcher(line);
                if (c.find()) type = c.group(1);
                Matcher m = FIELD.matcher(line);
                // Fields before any class header and fields of styleable are skipped. A class
                // header on the same line has already set the new type.
                if (type == null || type.equals("styleable") || !m.find()) continue;
                // Looks up the R field name, e.g. field Theme_App of class style finds style
                // Theme.App; names that no res folder defines are not pinned.
                String name = defined.getOrDefault(type, Collections.emptyMap()).get(m.group(1));
                if (name == null) continue;
                // Integer.decode throws NumberFormatException on a hex literal above 0x7fffffff,
                // which ends the run.
                int value = Integer.decode(m.group(2));
                // Bits 16 to 23 of an id hold its type index.
                int t = (value >>> 16) & 0xff;
                // With attrType 0x04, 0x7f010005 becomes 0x7f040005 and 0x7f040003 becomes
                // 0x7f010003; ids of other types keep their value.
                if (t == 0x01) value = (value & 0xff00ffff) | (attrType << 16);
                else if (t == attrType) value = (value & 0xff00ffff) | (0x01 << 16);
                pins.put(type + "/" + name, String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>", type, name, value));
                if (type.equals("id") && !declaredIds.contains(name)) ids.add(name);
            }
        }
        Files.createDirectories(out);
        write(out.resolve("public.xml"), pins.values());
        List<String> items = new ArrayList<>();
        for (String id : ids) items.add("    <item type=\"id\" name=\"" + id + "\"/>");
        // Written even when empty, which gives an empty resources element.
        write(out.resolve("ids_pinned.xml"), items);
    }

    static void define(Map<String, Map<String, String>> defined, String type, String name) {
        // Keyed by the underscored form; a later name with the same key replaces the earlier one.
        defined.computeIfAbsent(type, k -> new HashMap<>()).put(name.replace('.', '_'), name);
    }

    static void write(Path file, Collection<String> lines) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String line : lines) sb.append(line).append('\n');
        Files.write(file, sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
