package com.q1.sdk.unity.internal.data;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RestMiniGameCloudDataOuterClass {
  public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }
  public static final class RestMiniGameCloudData extends GeneratedMessageV3 implements RestMiniGameCloudDataOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int DATAJSON_FIELD_NUMBER = 1;
    private static final RestMiniGameCloudData DEFAULT_INSTANCE = new RestMiniGameCloudData();
    private volatile Object dataJson_;
    private byte memoizedIsInitialized = -1;

    private static final Parser<RestMiniGameCloudData> PARSER = new AbstractParser<RestMiniGameCloudData>() {
      public RestMiniGameCloudData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new RestMiniGameCloudData(input, extensionRegistry);
      }
   };

    private RestMiniGameCloudData(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }
    private RestMiniGameCloudData() {
      this.dataJson_ = "";
   }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }
    private RestMiniGameCloudData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      extensionRegistry.getClass();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
         while(!done) {
            int tag = input.readTag();
            if (tag != 0) {
               if (tag == 10) {
                  this.dataJson_ = input.readStringRequireUtf8();
                  continue;
               } else if (this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  continue;
               }
            }

            done = true;
         }
      } catch (InvalidProtocolBufferException e) {
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
         this.unknownFields = unknownFieldsBuilder.build();
         this.makeExtensionsImmutable();
      }
   }
    public static final Descriptors.Descriptor getDescriptor() {
      return RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_descriptor;
   }
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_fieldAccessorTable.ensureFieldAccessorsInitialized(RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.class, RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder.class);
   }
    public String getDataJson() {
      Object value = this.dataJson_;
      if (value instanceof String) {
         return (String)value;
      } else {
         ByteString bytes = (ByteString)value;
         String decoded = bytes.toStringUtf8();
         this.dataJson_ = decoded;
         return decoded;
      }
   }
    public ByteString getDataJsonBytes() {
      Object value = this.dataJson_;
      if (value instanceof String) {
         ByteString encoded = ByteString.copyFromUtf8((String)value);
         this.dataJson_ = encoded;
         return encoded;
      } else {
         return (ByteString)value;
      }
   }
    public final boolean isInitialized() {
      byte initialized = this.memoizedIsInitialized;
      if (initialized == 1) {
         return true;
      } else if (initialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

    public void writeTo(CodedOutputStream output) throws IOException {
      if (!this.getDataJsonBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 1, this.dataJson_);
      }

      this.unknownFields.writeTo(output);
   }
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if (!this.getDataJsonBytes().isEmpty()) {
            size = 0 + GeneratedMessageV3.computeStringSize(1, this.dataJson_);
         }

         size += this.unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }
   }
    public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof RestMiniGameCloudDataOuterClass.RestMiniGameCloudData)) {
         return super.equals(obj);
      } else {
         RestMiniGameCloudDataOuterClass.RestMiniGameCloudData other = (RestMiniGameCloudDataOuterClass.RestMiniGameCloudData)obj;
         return !this.getDataJson().equals(other.getDataJson()) ? false : (!this.unknownFields.equals(other.unknownFields) ? false : true);
      }
   }
    public int hashCode() {
      int hash = this.memoizedHashCode;
      if (hash != 0) {
         return hash;
      } else {
         hash = 779 + getDescriptor().hashCode();
         int partial = hash * 37 + 1;
         hash = this.getDataJson().hashCode();
         hash = ((partial * 53 + hash) * 29 + this.unknownFields.hashCode());
         this.memoizedHashCode = hash;
         return hash;
      }
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
   }
    public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder newBuilderForType() {
      return newBuilder();
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder newBuilder(RestMiniGameCloudDataOuterClass.RestMiniGameCloudData prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
   }
    public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder() : (new RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder()).mergeFrom(this);
   }

    protected RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder(parent);
   }
    public static RestMiniGameCloudDataOuterClass.RestMiniGameCloudData getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
    public static Parser<RestMiniGameCloudDataOuterClass.RestMiniGameCloudData> parser() {
      return PARSER;
   }
    public Parser<RestMiniGameCloudDataOuterClass.RestMiniGameCloudData> getParserForType() {
      return PARSER;
   }
    public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

    public static final class Builder extends GeneratedMessageV3.Builder<RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder> implements RestMiniGameCloudDataOuterClass.RestMiniGameCloudDataOrBuilder {
       public Builder setField(Descriptors.FieldDescriptor field, Object value) {
         return super.setField(field, value);
      }
       public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
         return super.setRepeatedField(field, index, value);
      }
       public Builder clearField(Descriptors.FieldDescriptor field) {
         return super.clearField(field);
      }
       public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
         return super.clearOneof(oneof);
      }
       public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
         return super.addRepeatedField(field, value);
      }
       public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
         return super.setUnknownFieldsProto3(unknownFields);
      }
       public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }
    private Object dataJson_;

      public static final Descriptors.Descriptor getDescriptor() {
        return RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_descriptor;
     }
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_fieldAccessorTable.ensureFieldAccessorsInitialized(RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.class, RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder.class);
     }
      private Builder() {
        this.dataJson_ = "";
        this.maybeForceBuilderInitialization();
     }
      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.dataJson_ = "";
        this.maybeForceBuilderInitialization();
     }
      private void maybeForceBuilderInitialization() {
        if (RestMiniGameCloudData.alwaysUseFieldBuilders) {
         }

     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder clear() {
        super.clear();
        this.dataJson_ = "";
        return this;
     }

      public Descriptors.Descriptor getDescriptorForType() {
        return RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_descriptor;
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData getDefaultInstanceForType() {
        return RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.getDefaultInstance();
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData build() {
        RestMiniGameCloudDataOuterClass.RestMiniGameCloudData result = this.buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        } else {
            return result;
        }
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData buildPartial() {
        RestMiniGameCloudDataOuterClass.RestMiniGameCloudData result = new RestMiniGameCloudDataOuterClass.RestMiniGameCloudData(this);
        result.dataJson_ = this.dataJson_;
        this.onBuilt();
        return result;
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder clone() {
        return super.clone();
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder mergeFrom(Message other) {
        if (other instanceof RestMiniGameCloudDataOuterClass.RestMiniGameCloudData) {
            return this.mergeFrom((RestMiniGameCloudDataOuterClass.RestMiniGameCloudData)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder mergeFrom(RestMiniGameCloudDataOuterClass.RestMiniGameCloudData other) {
        if (other == RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.getDefaultInstance()) {
            return this;
        } else {
            if (!other.getDataJson().isEmpty()) {
                this.dataJson_ = other.dataJson_;
                this.onChanged();
            }

            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }
     }

      public final boolean isInitialized() {
        return true;
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        RestMiniGameCloudDataOuterClass.RestMiniGameCloudData parsed = null;

        try {
            parsed = RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsed = (RestMiniGameCloudDataOuterClass.RestMiniGameCloudData)e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsed != null) {
                this.mergeFrom(parsed);
            }

         }

        return this;
     }

      public String getDataJson() {
        Object value = this.dataJson_;
        if (!(value instanceof String)) {
            String decoded = ((ByteString)value).toStringUtf8();
            this.dataJson_ = decoded;
            return decoded;
        } else {
            return (String)value;
        }
     }

      public ByteString getDataJsonBytes() {
        Object value = this.dataJson_;
        if (value instanceof String) {
            ByteString encoded = ByteString.copyFromUtf8((String)value);
            this.dataJson_ = encoded;
            return encoded;
        } else {
            return (ByteString)value;
        }
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder setDataJson(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.dataJson_ = value;
            this.onChanged();
            return this;
        }
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder clearDataJson() {
        this.dataJson_ = RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.getDefaultInstance().getDataJson();
        this.onChanged();
        return this;
     }

      public RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.Builder setDataJsonBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            RestMiniGameCloudDataOuterClass.RestMiniGameCloudData.checkByteStringIsUtf8(value);
            this.dataJson_ = value;
            this.onChanged();
            return this;
        }
     }

    }
 }

  public interface RestMiniGameCloudDataOrBuilder extends MessageOrBuilder {
    String getDataJson();
    ByteString getDataJsonBytes();
 }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

  static {
     String[] descriptorData = new String[]{"\n\u001bRestMiniGameCloudData.proto\")\n\u0015RestMiniGameCloudData\u0012\u0010\n\bdataJson\u0018\u0001 \u0001(\tBG\n\u001ecom.q1.sdk.unity.internal.data\u00a2\u0002\u0003GLA\u00aa\u0002\u001eCom.Q1.Sdk.Unity.Internal.Datab\u0006proto3"};
     Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
         RestMiniGameCloudDataOuterClass.descriptor = root;
         return null;
      }
   };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    internal_static_RestMiniGameCloudData_descriptor = getDescriptor().getMessageTypes().get(0);
    internal_static_RestMiniGameCloudData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(RestMiniGameCloudDataOuterClass.internal_static_RestMiniGameCloudData_descriptor, new String[]{"DataJson"});
  }
  private static final Descriptors.Descriptor internal_static_RestMiniGameCloudData_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_RestMiniGameCloudData_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;
  private RestMiniGameCloudDataOuterClass() {
  }
 public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }
 }
