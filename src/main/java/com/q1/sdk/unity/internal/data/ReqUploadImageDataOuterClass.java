/*
 * Defines the ReqUploadImageData message: seven string fields, an int32 limitMemorySize, a bool
 * isCropper and a string-to-string map extMap. It supports building, parsing, serializing,
 * comparing and hashing through the protobuf runtime. The outer class's static block builds the
 * file descriptor once and derives the message and map-entry descriptors and accessor tables that
 * every reflective call on the message or its Builder reads. Instances are made through Builder,
 * whose setters record changes and whose buildPartial copies field references into a new message.
 * PARSER drives the stream-reading constructor, and writeTo and getSerializedSize emit only fields
 * that differ from their empty, zero or false defaults.
 */
package com.q1.sdk.unity.internal.data;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Namespace for the file descriptor and for the static descriptors and accessor tables that the
 * message and its builder share; the private constructor keeps it from being instantiated
 * elsewhere.
 */
public final class ReqUploadImageDataOuterClass {
    private ReqUploadImageDataOuterClass() {
    }

    /**
     * Casts to the lite registry and forwards, so both overloads end up in the same method.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * The body is empty, so calling either overload leaves the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Returns the descriptor captured by the assigner during static initialization; it is set
     * before any of the derived descriptors below are read.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Descriptor of the top-level message, taken as index 0 of the file's message types; both
     * getDescriptor methods of the message and builder return it.
     */
    private static final Descriptors.Descriptor internal_static_ReqUploadImageData_descriptor;
    /**
     * Accessor table that lets the runtime reach fields by reflection; its accessors are bound
     * lazily by ensureFieldAccessorsInitialized on first use.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqUploadImageData_fieldAccessorTable;
    /**
     * Descriptor of the map entry type behind extMap, which ExtMapDefaultEntryHolder needs to
     * build its default entry.
     */
    private static final Descriptors.Descriptor internal_static_ReqUploadImageData_ExtMapEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ReqUploadImageData_ExtMapEntry_fieldAccessorTable;
    /**
     * Not final because it is written from inside the assigner callback rather than directly by
     * the static block.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static {
        // Serialized file descriptor split across concatenated literals; the runtime parses these
        // bytes into the FileDescriptor, so changing any byte changes or breaks every descriptor
        // taken from it below.
        String[] descriptorData =
                {"\n\030ReqUploadImageData.proto\"\220\002\n\022ReqUplo" + "adImageData\022\017\n\007imageId\030\001 \001(\t\022\r\n\005appid\030" + "\002 \001(\t\022\013\n\003pid\030\003 \001(\t\022\020\n\010serverId\030\004 \001(\t\022\017\n" + "\007actorId\030\005 \001(\t\022\021\n\tactorName\030\006 \001(\t\022\027\n\017lim" + "itMemorySize\030\007 \001(\005\022\013\n\003url\030\010 \001(\t\022\021\n\tisCro" + "pper\030\t \001(\010\022/\n\006extMap\030\n \003(\0132\037.ReqUpload" + "ImageData.ExtMapEntry\032-\n\013ExtMapEntry\022\013\n" + "\003key\030\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001BG\n\036com.q1." + "sdk.unity.internal.data\242\002\003GLA\252\002\036Com.Q1.S" + "dk.Unity.Internal.Datab\006proto3"};
        // Callback the runtime invokes with the built root; it stores the root in descriptor, and
        // returning null hands no extension registry back.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds with an empty dependency array and runs the assigner before returning, which is
        // why the getDescriptor call on the next statement already sees a non-null value.
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new com.google.protobuf.Descriptors.FileDescriptor[]{}, assigner);
        internal_static_ReqUploadImageData_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names follow field numbers 1 to 10 in order; the runtime uses each one to find
        // methods such as getImageId and setImageId by reflection, so a renamed accessor must be
        // renamed here too.
        internal_static_ReqUploadImageData_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ReqUploadImageData_descriptor,
                new String[]{"ImageId", "Appid", "Pid", "ServerId", "ActorId", "ActorName", "LimitMemorySize", "Url", "IsCropper", "ExtMap",});
        internal_static_ReqUploadImageData_ExtMapEntry_descriptor =
                internal_static_ReqUploadImageData_descriptor.getNestedTypes().get(0);
        // Accessor table for the map entry type, whose two fields are the entry's key and value.
        internal_static_ReqUploadImageData_ExtMapEntry_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ReqUploadImageData_ExtMapEntry_descriptor,
                new String[]{"Key", "Value",});
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code can read fields from
     * either without knowing which it holds.
     */
    public interface ReqUploadImageDataOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ReqUploadImageData)
            MessageOrBuilder {

        /**
         * <code>string imageId = 1;</code>
         */
        String getImageId();

        /**
         * <code>string imageId = 1;</code>
         */
        ByteString
        getImageIdBytes();

        /**
         * <code>string appid = 2;</code>
         */
        String getAppid();

        /**
         * <code>string appid = 2;</code>
         */
        ByteString
        getAppidBytes();

        /**
         * <code>string pid = 3;</code>
         */
        String getPid();

        /**
         * <code>string pid = 3;</code>
         */
        ByteString
        getPidBytes();

        /**
         * <code>string serverId = 4;</code>
         */
        String getServerId();

        /**
         * <code>string serverId = 4;</code>
         */
        ByteString
        getServerIdBytes();

        /**
         * <code>string actorId = 5;</code>
         */
        String getActorId();

        /**
         * <code>string actorId = 5;</code>
         */
        ByteString
        getActorIdBytes();

        /**
         * <code>string actorName = 6;</code>
         */
        String getActorName();

        /**
         * <code>string actorName = 6;</code>
         */
        ByteString
        getActorNameBytes();

        /**
         * <code>int32 limitMemorySize = 7;</code>
         */
        int getLimitMemorySize();

        /**
         * <code>string url = 8;</code>
         */
        String getUrl();

        /**
         * <code>string url = 8;</code>
         */
        ByteString
        getUrlBytes();

        /**
         * <code>bool isCropper = 9;</code>
         */
        boolean getIsCropper();

        /**
         * <code>map&lt;string, string&gt; extMap = 10;</code>
         */
        int getExtMapCount();

        /**
         * <code>map&lt;string, string&gt; extMap = 10;</code>
         */
        boolean containsExtMap(
                String key);

        /**
         * Use {@link #getExtMapMap()} instead.
         */
        @Deprecated
        Map<String, String>
        getExtMap();

        /**
         * <code>map&lt;string, string&gt; extMap = 10;</code>
         */
        Map<String, String>
        getExtMapMap();

        /**
         * <code>map&lt;string, string&gt; extMap = 10;</code>
         */

        String getExtMapOrDefault(
                String key,
                String defaultValue);

        /**
         * <code>map&lt;string, string&gt; extMap = 10;</code>
         */

        String getExtMapOrThrow(
                String key);
    }

    /**
     * Protobuf type {@code ReqUploadImageData}
     */
    public static final class ReqUploadImageData extends
            GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:ReqUploadImageData)
            ReqUploadImageDataOrBuilder {
        /**
         * These match the wire tags read by the parser: a tag is the field number shifted left by
         * three ORed with the wire type, so IMAGEID 1 with length-delimited type 2 gives tag 10.
         */
        public static final int IMAGEID_FIELD_NUMBER = 1;
        public static final int APPID_FIELD_NUMBER = 2;
        public static final int PID_FIELD_NUMBER = 3;
        public static final int SERVERID_FIELD_NUMBER = 4;
        public static final int ACTORID_FIELD_NUMBER = 5;
        public static final int ACTORNAME_FIELD_NUMBER = 6;
        public static final int LIMITMEMORYSIZE_FIELD_NUMBER = 7;
        public static final int URL_FIELD_NUMBER = 8;
        public static final int ISCROPPER_FIELD_NUMBER = 9;
        public static final int EXTMAP_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;
        /**
         * Instance holding every default value; getDefaultInstance returns it and newBuilder
         * starts from it.
         */
        private static final ReqUploadImageData DEFAULT_INSTANCE;
        /**
         * Delegates to the stream constructor; parsePartialFrom itself skips the initialization
         * check that the parser's parseFrom methods apply afterwards.
         */
        private static final Parser<ReqUploadImageData>
                PARSER = new AbstractParser<ReqUploadImageData>() {
            @Override
            public ReqUploadImageData parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ReqUploadImageData(input, extensionRegistry);
            }
        };

        static {
            DEFAULT_INSTANCE = new ReqUploadImageData();
        }

        private int bitField0_;
        /**
         * Each string field holds either a String or a UTF-8 ByteString; getters convert on demand
         * and cache the converted value back, and volatile makes the swapped reference visible to
         * other threads reading the same message.
         */
        private volatile Object imageId_;
        private volatile Object appid_;
        private volatile Object pid_;
        private volatile Object serverId_;
        private volatile Object actorId_;
        private volatile Object actorName_;
        private int limitMemorySize_;
        private volatile Object url_;
        private boolean isCropper_;
        /**
         * Stays null when no entry was parsed or set; internalGetExtMap substitutes an empty map
         * field so readers never see null.
         */
        private MapField<
                String, String> extMap_;
        /**
         * Cache for isInitialized: -1 means not yet computed, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;

        // Use ReqUploadImageData.newBuilder() to construct.
        private ReqUploadImageData(GeneratedMessageV3.Builder<?> builder) {
            // Field values are not copied here; buildPartial assigns them on the new message after
            // this returns.
            super(builder);
        }

        /**
         * Used for DEFAULT_INSTANCE and as the first step of parsing; extMap_ is left null.
         */
        private ReqUploadImageData() {
            imageId_ = "";
            appid_ = "";
            pid_ = "";
            serverId_ = "";
            actorId_ = "";
            actorName_ = "";
            limitMemorySize_ = 0;
            url_ = "";
            isCropper_ = false;
        }

        private ReqUploadImageData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the default constructor first so any field absent from the input keeps its
            // empty, zero or false default.
            this();
            // A null registry is rejected before any input is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Bit 0x200 records whether extMap_ has been allocated during this parse, so the first
            // map entry creates the field and later entries reuse it.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which the first case turns into
                    // loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2; readStringRequireUtf8 throws
                        // InvalidProtocolBufferException on bytes that are not valid UTF-8, and a
                        // repeated occurrence overwrites the earlier value.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            imageId_ = s;
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            appid_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            pid_ = s;
                            break;
                        }
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            serverId_ = s;
                            break;
                        }
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            actorId_ = s;
                            break;
                        }
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            actorName_ = s;
                            break;
                        }
                        // Tag 56 is (7 << 3) | 0, a varint, read as a signed 32-bit int.
                        case 56: {

                            limitMemorySize_ = input.readInt32();
                            break;
                        }
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            url_ = s;
                            break;
                        }
                        // Tag 72 is (9 << 3) | 0, a varint decoded as a boolean.
                        case 72: {

                            isCropper_ = input.readBool();
                            break;
                        }
                        // Tag 82 is (10 << 3) | 2; each map entry arrives as its own nested
                        // message. Because entries are stored with put, a repeated key keeps the
                        // last value: entries "a"→"1" then "a"→"2" leave "a"→"2".
                        case 82: {
                            if (!((mutable_bitField0_ & 0x00000200) == 0x00000200)) {
                                extMap_ = MapField.newMapField(
                                        ExtMapDefaultEntryHolder.defaultEntry);
                                mutable_bitField0_ |= 0x00000200;
                            }
                            MapEntry<String, String>
                                    extMap__ = input.readMessage(
                                    ExtMapDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                            extMap_.getMutableMap().put(
                                    extMap__.getKey(), extMap__.getValue());
                            break;
                        }
                        // Any other tag is kept in unknownFields; parseUnknownFieldProto3 returns
                        // false on an end-group tag, which also stops the loop.
                        default: {
                            if (!parseUnknownFieldProto3(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }

                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // still recover what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped so the constructor throws only
                // InvalidProtocolBufferException, also carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Done in finally so the partial message attached to an exception still has its
                // unknown fields and frozen extension state.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return ReqUploadImageDataOuterClass.internal_static_ReqUploadImageData_descriptor;
        }

        public static ReqUploadImageData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ReqUploadImageData> parser() {
            return PARSER;
        }

        /**
         * Every byte-based overload goes through PARSER, which also checks initialization after
         * parsing, and reports bad input as InvalidProtocolBufferException.
         */
        public static ReqUploadImageData parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqUploadImageData parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReqUploadImageData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqUploadImageData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ReqUploadImageData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ReqUploadImageData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * parseWithIOException unwraps wrapped stream errors, so failures of the InputStream
         * itself surface as plain IOException.
         */
        public static ReqUploadImageData parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ReqUploadImageData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then only that many bytes, which lets several
         * messages share one stream.
         */
        public static ReqUploadImageData parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static ReqUploadImageData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ReqUploadImageData parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static ReqUploadImageData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * DEFAULT_INSTANCE.toBuilder takes the shortcut path, so this yields a fresh empty
         * Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ReqUploadImageData prototype) {
            // Merging copies only the prototype's non-default fields plus all its map entries,
            // which on an empty builder reproduces the prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so merging it is skipped.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // The parent is notified through onChanged when this builder is modified.
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public Parser<ReqUploadImageData> getParserForType() {
            return PARSER;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public ReqUploadImageData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Field 10 is the only map field; the runtime asks for it by number, and any other number
         * throws RuntimeException.
         */
        @SuppressWarnings({"rawtypes"})
        protected MapField internalGetMapField(
                int number) {
            switch (number) {
                case 10:
                    return internalGetExtMap();
                default:
                    throw new RuntimeException(
                            "Invalid map field number: " + number);
            }
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The first call binds the reflective accessors for both classes; later calls reuse
            // them.
            return ReqUploadImageDataOuterClass.internal_static_ReqUploadImageData_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ReqUploadImageData.class, Builder.class);
        }

        /**
         * Returns a shared empty MapField when no map was ever set, so counts and lookups work
         * without a null check.
         */
        private MapField<String, String>
        internalGetExtMap() {
            if (extMap_ == null) {
                return MapField.emptyMapField(
                        ExtMapDefaultEntryHolder.defaultEntry);
            }
            return extMap_;
        }

        /**
         * <code>string imageId = 1;</code>
         */
        public String getImageId() {
            // When the field holds a ByteString, it decodes it as UTF-8 once and stores the String
            // back, so later calls return the cached String.
            Object ref = imageId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                imageId_ = s;
                return s;
            }
        }

        /**
         * <code>string imageId = 1;</code>
         */
        public ByteString
        getImageIdBytes() {
            // The reverse of getImageId: it encodes the String once and caches the ByteString,
            // which writeTo and getSerializedSize then hand straight to the writer.
            Object ref = imageId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                imageId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string appid = 2;</code>
         */
        public String getAppid() {
            // Same String/ByteString caching as getImageId, applied to appid_.
            Object ref = appid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                appid_ = s;
                return s;
            }
        }

        /**
         * <code>string appid = 2;</code>
         */
        public ByteString
        getAppidBytes() {
            Object ref = appid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                appid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string pid = 3;</code>
         */
        public String getPid() {
            // Same caching pattern as getImageId, for pid_.
            Object ref = pid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                pid_ = s;
                return s;
            }
        }

        /**
         * <code>string pid = 3;</code>
         */
        public ByteString
        getPidBytes() {
            Object ref = pid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                pid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string serverId = 4;</code>
         */
        public String getServerId() {
            // Same caching pattern as getImageId, for serverId_.
            Object ref = serverId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                serverId_ = s;
                return s;
            }
        }

        /**
         * <code>string serverId = 4;</code>
         */
        public ByteString
        getServerIdBytes() {
            Object ref = serverId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                serverId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string actorId = 5;</code>
         */
        public String getActorId() {
            // Same caching pattern as getImageId, for actorId_.
            Object ref = actorId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                actorId_ = s;
                return s;
            }
        }

        /**
         * <code>string actorId = 5;</code>
         */
        public ByteString
        getActorIdBytes() {
            Object ref = actorId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                actorId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string actorName = 6;</code>
         */
        public String getActorName() {
            // Same caching pattern as getImageId, for actorName_.
            Object ref = actorName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                actorName_ = s;
                return s;
            }
        }

        /**
         * <code>string actorName = 6;</code>
         */
        public ByteString
        getActorNameBytes() {
            Object ref = actorName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                actorName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>int32 limitMemorySize = 7;</code>
         */
        public int getLimitMemorySize() {
            // Returns 0 when the field was absent from the input or never set.
            return limitMemorySize_;
        }

        /**
         * <code>string url = 8;</code>
         */
        public String getUrl() {
            // Same caching pattern as getImageId, for url_.
            Object ref = url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                url_ = s;
                return s;
            }
        }

        /**
         * <code>string url = 8;</code>
         */
        public ByteString
        getUrlBytes() {
            Object ref = url_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                url_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>bool isCropper = 9;</code>
         */
        public boolean getIsCropper() {
            // Returns false when the field was absent or never set.
            return isCropper_;
        }

        public int getExtMapCount() {
            // Counts through internalGetExtMap, so a message with no map yields 0.
            return internalGetExtMap().getMap().size();
        }

        public boolean containsExtMap(
                String key) {
            // Null keys are rejected before the lookup.
            if (key == null) {
                throw new NullPointerException();
            }
            return internalGetExtMap().getMap().containsKey(key);
        }

        /**
         * Use {@link #getExtMapMap()} instead.
         */
        @Deprecated
        public Map<String, String> getExtMap() {
            return getExtMapMap();
        }

        public Map<String, String> getExtMapMap() {
            // Reads through internalGetExtMap, so a message with no entries returns an empty map
            // rather than null.
            return internalGetExtMap().getMap();
        }

        public String getExtMapOrDefault(
                String key,
                String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtMap().getMap();
            // The containsKey check means a present key returns its own value; defaultValue, which
            // may be null, is returned only when the key is absent. With {"k":"v"}, key "k" gives
            // "v" and key "x" with default "d" gives "d".
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getExtMapOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map =
                    internalGetExtMap().getMap();
            // A missing key throws IllegalArgumentException, while a null key has already thrown
            // NullPointerException above.
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * No field is inspected, so the first call stores 1 and every call returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending number order and skips values equal to their defaults; for
         * example, imageId "" and limitMemorySize 0 produce no bytes. The getXBytes calls also
         * cache the encoded bytes in the field passed to writeString.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getImageIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, imageId_);
            }
            if (!getAppidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, appid_);
            }
            if (!getPidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, pid_);
            }
            if (!getServerIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, serverId_);
            }
            if (!getActorIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, actorId_);
            }
            if (!getActorNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, actorName_);
            }
            if (limitMemorySize_ != 0) {
                output.writeInt32(7, limitMemorySize_);
            }
            if (!getUrlBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, url_);
            }
            if (isCropper_ != false) {
                output.writeBool(9, isCropper_);
            }
            // Each map entry is written as its own nested message under field 10, matching the way
            // the parser reads them back.
            GeneratedMessageV3
                    .serializeStringMapTo(
                            output,
                            internalGetExtMap(),
                            ExtMapDefaultEntryHolder.defaultEntry,
                            10);
            // Unknown fields collected during parsing are written last, so data from unrecognized
            // tags survives a parse-and-write round trip.
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // memoizedSize is -1 until computed; afterwards the cached total is returned without
            // recounting.
            int size = memoizedSize;
            if (size != -1) return size;

            // Each condition below mirrors writeTo exactly. For example, url "ab" alone adds 1 tag
            // byte + 1 length byte + 2 data bytes = 4, so if the two methods diverge, the declared
            // size no longer matches the written bytes.
            size = 0;
            if (!getImageIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, imageId_);
            }
            if (!getAppidBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, appid_);
            }
            if (!getPidBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, pid_);
            }
            if (!getServerIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, serverId_);
            }
            if (!getActorIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, actorId_);
            }
            if (!getActorNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(6, actorName_);
            }
            if (limitMemorySize_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(7, limitMemorySize_);
            }
            if (!getUrlBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, url_);
            }
            if (isCropper_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(9, isCropper_);
            }
            // A temporary MapEntry is built for every entry so its size, including the field-10
            // tag and length prefix, is counted the same way it is written.
            for (Map.Entry<String, String> entry
                    : internalGetExtMap().getMap().entrySet()) {
                MapEntry<String, String>
                        extMap__ = ExtMapDefaultEntryHolder.defaultEntry.newBuilderForType()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue())
                        .build();
                size += CodedOutputStream
                        .computeMessageSize(10, extMap__);
            }
            size += unknownFields.getSerializedSize();
            // Caching is valid because the message's fields are not reassigned after construction.
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // Identity short-circuits the field-by-field comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReqUploadImageData)) {
                // Objects of any other type are left to the superclass comparison rather than
                // answered false here.
                return super.equals(obj);
            }
            ReqUploadImageData other = (ReqUploadImageData) obj;

            // Compares through the getters, so two messages are equal even if one holds a field as
            // a String and the other as a ByteString.
            boolean result = true;
            result = result && getImageId()
                    .equals(other.getImageId());
            result = result && getAppid()
                    .equals(other.getAppid());
            result = result && getPid()
                    .equals(other.getPid());
            result = result && getServerId()
                    .equals(other.getServerId());
            result = result && getActorId()
                    .equals(other.getActorId());
            result = result && getActorName()
                    .equals(other.getActorName());
            result = result && (getLimitMemorySize()
                    == other.getLimitMemorySize());
            result = result && getUrl()
                    .equals(other.getUrl());
            result = result && (getIsCropper()
                    == other.getIsCropper());
            // Maps are compared as MapFields, and unknown fields must also match for equality.
            result = result && internalGetExtMap().equals(
                    other.internalGetExtMap());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            // A cached value of 0 is treated as not yet computed, so a hash that truly comes out
            // as 0 is recomputed on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Starts from 41, mixes in the descriptor, then for each field adds 37 times the
            // running hash plus the field number and 53 times that plus the value's hash.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + IMAGEID_FIELD_NUMBER;
            hash = (53 * hash) + getImageId().hashCode();
            hash = (37 * hash) + APPID_FIELD_NUMBER;
            hash = (53 * hash) + getAppid().hashCode();
            hash = (37 * hash) + PID_FIELD_NUMBER;
            hash = (53 * hash) + getPid().hashCode();
            hash = (37 * hash) + SERVERID_FIELD_NUMBER;
            hash = (53 * hash) + getServerId().hashCode();
            hash = (37 * hash) + ACTORID_FIELD_NUMBER;
            hash = (53 * hash) + getActorId().hashCode();
            hash = (37 * hash) + ACTORNAME_FIELD_NUMBER;
            hash = (53 * hash) + getActorName().hashCode();
            hash = (37 * hash) + LIMITMEMORYSIZE_FIELD_NUMBER;
            // The int value is added directly as its own hash.
            hash = (53 * hash) + getLimitMemorySize();
            hash = (37 * hash) + URL_FIELD_NUMBER;
            hash = (53 * hash) + getUrl().hashCode();
            hash = (37 * hash) + ISCROPPER_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashBoolean(
                    getIsCropper());
            // The map contributes only when non-empty, so an absent map and an empty one hash
            // alike, as equals also treats them.
            if (!internalGetExtMap().getMap().isEmpty()) {
                hash = (37 * hash) + EXTMAP_FIELD_NUMBER;
                hash = (53 * hash) + internalGetExtMap().hashCode();
            }
            // Unknown fields are mixed in last, keeping the hash consistent with equals, which
            // compares them too.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Holder class whose default entry is built only on first use, after the outer static
         * block has set the entry descriptor; both key and value are STRING types defaulting to
         * "".
         */
        private static final class ExtMapDefaultEntryHolder {
            static final MapEntry<
                    String, String> defaultEntry =
                    MapEntry
                            .<String, String>newDefaultInstance(
                                    internal_static_ReqUploadImageData_ExtMapEntry_descriptor,
                                    WireFormat.FieldType.STRING,
                                    "",
                                    WireFormat.FieldType.STRING,
                                    "");
        }

        /**
         * Protobuf type {@code ReqUploadImageData}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements

                // @@protoc_insertion_point(builder_implements:ReqUploadImageData)
                ReqUploadImageDataOrBuilder {
            private int bitField0_;

            /**
             * Same String-or-ByteString representation as in the message, converted and cached by
             * the builder's getters; these fields are not volatile.
             */
            private Object imageId_ = "";

            private Object appid_ = "";

            private Object pid_ = "";

            private Object serverId_ = "";

            private Object actorId_ = "";

            private Object actorName_ = "";

            /**
             * Starts at 0 and false respectively, matching the message defaults.
             */
            private int limitMemorySize_;

            private Object url_ = "";

            private boolean isCropper_;

            /**
             * Null until the first mutation; after buildPartial it is shared with the built
             * message and marked immutable until the next write copies it.
             */
            private MapField<String, String> extMap_;

            // Construct using ReqUploadImageData.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // Registers the parent so onChanged can propagate modifications to it.
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return ReqUploadImageDataOuterClass.internal_static_ReqUploadImageData_descriptor;
            }

            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMapField(
                    int number) {
                // Read-only reflective access to map field 10; other numbers throw
                // RuntimeException.
                switch (number) {
                    case 10:
                        return internalGetExtMap();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }


            @SuppressWarnings({"rawtypes"})
            protected MapField internalGetMutableMapField(
                    int number) {
                // Mutable counterpart used when the map is changed reflectively; it goes through
                // internalGetMutableExtMap so shared maps are copied first.
                switch (number) {
                    case 10:
                        return internalGetMutableExtMap();
                    default:
                        throw new RuntimeException(
                                "Invalid map field number: " + number);
                }
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                // Binds reflective accessors on first use, shared with the message class's table.
                return ReqUploadImageDataOuterClass.internal_static_ReqUploadImageData_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ReqUploadImageData.class, Builder.class);
            }

            private MapField<String, String>
            internalGetExtMap() {
                // Returns a shared empty field when nothing has been set, without allocating.
                if (extMap_ == null) {
                    return MapField.emptyMapField(
                            ExtMapDefaultEntryHolder.defaultEntry);
                }
                return extMap_;
            }

            @SuppressWarnings({"rawtypes"})
            private MapField<String, String>
            internalGetMutableExtMap() {
                // onChanged runs before the map is touched because every caller of this method
                // intends to modify it.
                onChanged();
                if (extMap_ == null) {
                    extMap_ = MapField.newMapField(
                            ExtMapDefaultEntryHolder.defaultEntry);
                }
                // A map handed to a built message by buildPartial is immutable; copying here keeps
                // that message's entries unchanged. For example, after build() a
                // putExtMap("k","v") writes into a fresh copy and leaves the earlier message as it
                // was.
                if (!extMap_.isMutable()) {
                    extMap_ = extMap_.copy();
                }
                return extMap_;
            }

            private void maybeForceBuilderInitialization() {
                if (ReqUploadImageData.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                // The superclass clear runs first, then each field returns to its default.
                super.clear();
                imageId_ = "";

                appid_ = "";

                pid_ = "";

                serverId_ = "";

                actorId_ = "";

                actorName_ = "";

                limitMemorySize_ = 0;

                url_ = "";

                isCropper_ = false;

                // Clears through the mutable accessor, so a map shared with an earlier message is
                // copied before it is emptied.
                internalGetMutableExtMap().clear();
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return ReqUploadImageDataOuterClass.internal_static_ReqUploadImageData_descriptor;
            }

            @Override
            public ReqUploadImageData getDefaultInstanceForType() {
                return ReqUploadImageData.getDefaultInstance();
            }

            @Override
            public ReqUploadImageData build() {
                // The isInitialized check here always passes, since the message's isInitialized
                // returns true.
                ReqUploadImageData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ReqUploadImageData buildPartial() {
                // Field references are copied without conversion, so the message receives
                // whichever String or ByteString form the builder held.
                ReqUploadImageData result = new ReqUploadImageData(this);
                result.imageId_ = imageId_;
                result.appid_ = appid_;
                result.pid_ = pid_;
                result.serverId_ = serverId_;
                result.actorId_ = actorId_;
                result.actorName_ = actorName_;
                result.limitMemorySize_ = limitMemorySize_;
                result.url_ = url_;
                result.isCropper_ = isCropper_;
                // The builder keeps the same MapField and freezes it; the next mutation through
                // internalGetMutableExtMap copies it. When no map was set, the shared empty field
                // is used.
                result.extMap_ = internalGetExtMap();
                result.extMap_.makeImmutable();
                result.bitField0_ = 0;
                // onBuilt lets the base builder update its parent bookkeeping once a message has
                // been produced.
                onBuilt();
                return result;
            }

            public Builder clone() {
                // These overrides only narrow the return type to Builder so chained calls keep the
                // concrete type.
                return (Builder) super.clone();
            }

            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                // A message of this type takes the typed merge; any other message goes through the
                // superclass's descriptor-based merge.
                if (other instanceof ReqUploadImageData) {
                    return mergeFrom((ReqUploadImageData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ReqUploadImageData other) {
                // Merging the default instance is a no-op, since every field there is a default.
                if (other == ReqUploadImageData.getDefaultInstance()) return this;
                // Only non-empty strings, a non-zero limitMemorySize and a true isCropper
                // overwrite, so a merge can never reset a field. Merging url "" onto url "x" keeps
                // "x". The raw String or ByteString object is copied as is.
                if (!other.getImageId().isEmpty()) {
                    imageId_ = other.imageId_;
                    onChanged();
                }
                if (!other.getAppid().isEmpty()) {
                    appid_ = other.appid_;
                    onChanged();
                }
                if (!other.getPid().isEmpty()) {
                    pid_ = other.pid_;
                    onChanged();
                }
                if (!other.getServerId().isEmpty()) {
                    serverId_ = other.serverId_;
                    onChanged();
                }
                if (!other.getActorId().isEmpty()) {
                    actorId_ = other.actorId_;
                    onChanged();
                }
                if (!other.getActorName().isEmpty()) {
                    actorName_ = other.actorName_;
                    onChanged();
                }
                if (other.getLimitMemorySize() != 0) {
                    setLimitMemorySize(other.getLimitMemorySize());
                }
                if (!other.getUrl().isEmpty()) {
                    url_ = other.url_;
                    onChanged();
                }
                if (other.getIsCropper() != false) {
                    setIsCropper(other.getIsCropper());
                }
                // Map entries merge key by key, with the other message's value winning on a shared
                // key; for example, {"a":"1"} merged with {"a":"2","b":"3"} gives
                // {"a":"2","b":"3"}.
                internalGetMutableExtMap().mergeFrom(
                        other.internalGetExtMap());
                this.mergeUnknownFields(other.unknownFields);
                // onChanged runs even when nothing above changed, so the parent is always
                // notified.
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                // No field is checked, so a builder is always reported as initialized.
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ReqUploadImageData parsedMessage = null;
                try {
                    // Parses into a separate message first and merges it afterwards, so only
                    // non-default values from the stream change this builder.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On failure the partly parsed message is still recovered, and the finally
                    // block merges it before the unwrapped exception propagates.
                    parsedMessage = (ReqUploadImageData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>string imageId = 1;</code>
             */
            public String getImageId() {
                Object ref = imageId_;
                // Same conversion and caching as the message's getter, with the ByteString test
                // written first.
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    imageId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string imageId = 1;</code>
             */
            public ByteString
            getImageIdBytes() {
                Object ref = imageId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    imageId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string imageId = 1;</code>
             */
            public Builder setImageId(
                    String value) {
                // Null is rejected; onChanged notifies any parent builder of the new value.
                if (value == null) {
                    throw new NullPointerException();
                }

                imageId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string imageId = 1;</code>
             */
            public Builder clearImageId() {

                // Resets to the default instance's value, the empty string, which writeTo then
                // omits.
                imageId_ = getDefaultInstance().getImageId();
                onChanged();
                return this;
            }

            /**
             * <code>string imageId = 1;</code>
             */
            public Builder setImageIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, so any
                // stored bytes always decode in the getters.
                checkByteStringIsUtf8(value);

                imageId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string appid = 2;</code>
             */
            public String getAppid() {
                Object ref = appid_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    appid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string appid = 2;</code>
             */
            public ByteString
            getAppidBytes() {
                Object ref = appid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    appid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string appid = 2;</code>
             */
            public Builder setAppid(
                    String value) {
                // Same null check and change notification as setImageId, applied to appid_.
                if (value == null) {
                    throw new NullPointerException();
                }

                appid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string appid = 2;</code>
             */
            public Builder clearAppid() {

                appid_ = getDefaultInstance().getAppid();
                onChanged();
                return this;
            }

            /**
             * <code>string appid = 2;</code>
             */
            public Builder setAppidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Same UTF-8 check as setImageIdBytes before storing the raw bytes.
                checkByteStringIsUtf8(value);

                appid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string pid = 3;</code>
             */
            public String getPid() {
                Object ref = pid_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    pid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string pid = 3;</code>
             */
            public ByteString
            getPidBytes() {
                Object ref = pid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    pid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string pid = 3;</code>
             */
            public Builder setPid(
                    String value) {
                // Same contract as setImageId, for pid_.
                if (value == null) {
                    throw new NullPointerException();
                }

                pid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string pid = 3;</code>
             */
            public Builder clearPid() {

                pid_ = getDefaultInstance().getPid();
                onChanged();
                return this;
            }

            /**
             * <code>string pid = 3;</code>
             */
            public Builder setPidBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes must be valid UTF-8 before they are stored.
                checkByteStringIsUtf8(value);

                pid_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string serverId = 4;</code>
             */
            public String getServerId() {
                Object ref = serverId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    serverId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string serverId = 4;</code>
             */
            public ByteString
            getServerIdBytes() {
                Object ref = serverId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    serverId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string serverId = 4;</code>
             */
            public Builder setServerId(
                    String value) {
                // Same contract as setImageId, for serverId_.
                if (value == null) {
                    throw new NullPointerException();
                }

                serverId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string serverId = 4;</code>
             */
            public Builder clearServerId() {

                serverId_ = getDefaultInstance().getServerId();
                onChanged();
                return this;
            }

            /**
             * <code>string serverId = 4;</code>
             */
            public Builder setServerIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes must be valid UTF-8 before they are stored.
                checkByteStringIsUtf8(value);

                serverId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string actorId = 5;</code>
             */
            public String getActorId() {
                Object ref = actorId_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    actorId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string actorId = 5;</code>
             */
            public ByteString
            getActorIdBytes() {
                Object ref = actorId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    actorId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string actorId = 5;</code>
             */
            public Builder setActorId(
                    String value) {
                // Same contract as setImageId, for actorId_.
                if (value == null) {
                    throw new NullPointerException();
                }

                actorId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string actorId = 5;</code>
             */
            public Builder clearActorId() {

                actorId_ = getDefaultInstance().getActorId();
                onChanged();
                return this;
            }

            /**
             * <code>string actorId = 5;</code>
             */
            public Builder setActorIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes must be valid UTF-8 before they are stored.
                checkByteStringIsUtf8(value);

                actorId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string actorName = 6;</code>
             */
            public String getActorName() {
                Object ref = actorName_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    actorName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string actorName = 6;</code>
             */
            public ByteString
            getActorNameBytes() {
                Object ref = actorName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    actorName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string actorName = 6;</code>
             */
            public Builder setActorName(
                    String value) {
                // Same contract as setImageId, for actorName_.
                if (value == null) {
                    throw new NullPointerException();
                }

                actorName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string actorName = 6;</code>
             */
            public Builder clearActorName() {

                actorName_ = getDefaultInstance().getActorName();
                onChanged();
                return this;
            }

            /**
             * <code>string actorName = 6;</code>
             */
            public Builder setActorNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes must be valid UTF-8 before they are stored.
                checkByteStringIsUtf8(value);

                actorName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 limitMemorySize = 7;</code>
             */
            public int getLimitMemorySize() {
                return limitMemorySize_;
            }

            /**
             * <code>int32 limitMemorySize = 7;</code>
             */
            public Builder setLimitMemorySize(int value) {

                // Accepts any int; 0 is not serialized, and a negative value such as -1 is written
                // as a 10-byte varint, since int32 negatives are sign-extended on the wire.
                limitMemorySize_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 limitMemorySize = 7;</code>
             */
            public Builder clearLimitMemorySize() {

                // Resets to 0, which writeTo omits.
                limitMemorySize_ = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string url = 8;</code>
             */
            public String getUrl() {
                Object ref = url_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    url_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string url = 8;</code>
             */
            public ByteString
            getUrlBytes() {
                Object ref = url_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    url_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string url = 8;</code>
             */
            public Builder setUrl(
                    String value) {
                // Same contract as setImageId, for url_.
                if (value == null) {
                    throw new NullPointerException();
                }

                url_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>string url = 8;</code>
             */
            public Builder clearUrl() {

                url_ = getDefaultInstance().getUrl();
                onChanged();
                return this;
            }

            /**
             * <code>string url = 8;</code>
             */
            public Builder setUrlBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes must be valid UTF-8 before they are stored.
                checkByteStringIsUtf8(value);

                url_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bool isCropper = 9;</code>
             */
            public boolean getIsCropper() {
                return isCropper_;
            }

            /**
             * <code>bool isCropper = 9;</code>
             */
            public Builder setIsCropper(boolean value) {

                // Only true is serialized; setting false makes writeTo omit the field.
                isCropper_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>bool isCropper = 9;</code>
             */
            public Builder clearIsCropper() {

                isCropper_ = false;
                onChanged();
                return this;
            }

            public int getExtMapCount() {
                // Reads without allocating, so a builder with no map reports 0.
                return internalGetExtMap().getMap().size();
            }

            public boolean containsExtMap(
                    String key) {
                // Null keys are rejected before the lookup.
                if (key == null) {
                    throw new NullPointerException();
                }
                return internalGetExtMap().getMap().containsKey(key);
            }

            /**
             * Use {@link #getExtMapMap()} instead.
             */
            @Deprecated
            public Map<String, String> getExtMap() {
                return getExtMapMap();
            }

            public Map<String, String> getExtMapMap() {
                return internalGetExtMap().getMap();
            }

            public String getExtMapOrDefault(
                    String key,
                    String defaultValue) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtMap().getMap();
                // Returns the stored value for a present key, otherwise defaultValue.
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public String getExtMapOrThrow(
                    String key) {
                if (key == null) {
                    throw new NullPointerException();
                }
                Map<String, String> map =
                        internalGetExtMap().getMap();
                // A missing key throws IllegalArgumentException.
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearExtMap() {
                // Goes through the mutable accessor, so a map shared with a built message is
                // copied before being cleared.
                internalGetMutableExtMap().getMutableMap()
                        .clear();
                return this;
            }

            public Builder removeExtMap(
                    String key) {
                // Null keys are rejected; removing an absent key leaves the map unchanged, but the
                // map is still made mutable and onChanged still runs.
                if (key == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtMap().getMutableMap()
                        .remove(key);
                return this;
            }

            /**
             * Use alternate mutation accessors instead.
             */
            @Deprecated
            public Map<String, String>
            getMutableExtMap() {
                // Returns the builder's mutable map itself, so later writes to it change this
                // builder directly, without the null checks putExtMap applies.
                return internalGetMutableExtMap().getMutableMap();
            }

            public Builder putExtMap(
                    String key,
                    String value) {
                // Both key and value must be non-null; an existing key has its value replaced.
                if (key == null) {
                    throw new NullPointerException();
                }
                if (value == null) {
                    throw new NullPointerException();
                }
                internalGetMutableExtMap().getMutableMap()
                        .put(key, value);
                return this;
            }

            public Builder putAllExtMap(
                    Map<String, String> values) {
                // Adds every entry through the mutable map, replacing values for keys already
                // present.
                internalGetMutableExtMap().getMutableMap()
                        .putAll(values);
                return this;
            }

            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Uses the superclass's proto3 variant of replacing the unknown field set.
                return super.setUnknownFieldsProto3(unknownFields);
            }

            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Merges the given unknown fields into those the builder already holds, as
                // mergeFrom does with another message's unknown fields.
                return super.mergeUnknownFields(unknownFields);
            }


            // @@protoc_insertion_point(builder_scope:ReqUploadImageData)
        }

    }

}
