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

public final class DMADataOuterClass {
  private DMADataOuterClass() {
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public interface DMADataOrBuilder extends MessageOrBuilder {
    String getEea();
    ByteString getEeaBytes();
    String getAdPersonalization();
    ByteString getAdPersonalizationBytes();
    String getAdUserData();
    ByteString getAdUserDataBytes();
    String getNpa();
    ByteString getNpaBytes();
    String getAdStorage();
    ByteString getAdStorageBytes();
    String getAnalyticsStorage();
    ByteString getAnalyticsStorageBytes();
  }

  public static final class DMAData extends GeneratedMessageV3 implements DMADataOrBuilder {
    public static final int EEA_FIELD_NUMBER = 1;
    public static final int AD_PERSONALIZATION_FIELD_NUMBER = 2;
    public static final int AD_USER_DATA_FIELD_NUMBER = 3;
    public static final int NPA_FIELD_NUMBER = 4;
    public static final int AD_STORAGE_FIELD_NUMBER = 5;
    public static final int ANALYTICS_STORAGE_FIELD_NUMBER = 6;
    private static final long serialVersionUID = 0L;
    private static final DMAData DEFAULT_INSTANCE = new DMAData();
    private static final Parser<DMAData> PARSER = new AbstractParser<DMAData>() {
      public DMAData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new DMAData(input, extensionRegistry);
      }
    };

    private byte memoizedIsInitialized = -1;
    private volatile Object eea_;
    private volatile Object adPersonalization_;
    private volatile Object adUserData_;
    private volatile Object npa_;
    private volatile Object adStorage_;
    private volatile Object analyticsStorage_;

    private DMAData(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private DMAData() {
      this.eea_ = "";
      this.adPersonalization_ = "";
      this.adUserData_ = "";
      this.npa_ = "";
      this.adStorage_ = "";
      this.analyticsStorage_ = "";
    }

    public final UnknownFieldSet getUnknownFields() {
      return super.unknownFields;
    }

    private DMAData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if(extensionRegistry == null) {
        throw new NullPointerException();
      }

      int tag;
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

      try {
        boolean done = false;

        while(!done) {
          tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            case 10:
              this.eea_ = input.readStringRequireUtf8();
              break;
            case 18:
              this.adPersonalization_ = input.readStringRequireUtf8();
              break;
            case 26:
              this.adUserData_ = input.readStringRequireUtf8();
              break;
            case 34:
              this.npa_ = input.readStringRequireUtf8();
              break;
            case 42:
              this.adStorage_ = input.readStringRequireUtf8();
              break;
            case 50:
              this.analyticsStorage_ = input.readStringRequireUtf8();
              break;
            default:
              if(!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
          }
        }
      } catch(InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch(IOException e) {
        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return DMADataOuterClass.internal_static_DMAData_descriptor;
    }

    public static Parser<DMAData> parser() {
      return PARSER;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DMAData prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    public static DMAData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public Parser<DMAData> getParserForType() {
      return PARSER;
    }

    public DMAData getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return DMADataOuterClass.internal_static_DMAData_fieldAccessorTable.ensureFieldAccessorsInitialized(DMAData.class, Builder.class);
    }

    public String getEea() {
      Object ref = this.eea_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.eea_ = s;
        return s;
      }
    }

    public ByteString getEeaBytes() {
      Object ref = this.eea_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.eea_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getAdPersonalization() {
      Object ref = this.adPersonalization_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.adPersonalization_ = s;
        return s;
      }
    }

    public ByteString getAdPersonalizationBytes() {
      Object ref = this.adPersonalization_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.adPersonalization_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getAdUserData() {
      Object ref = this.adUserData_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.adUserData_ = s;
        return s;
      }
    }

    public ByteString getAdUserDataBytes() {
      Object ref = this.adUserData_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.adUserData_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getNpa() {
      Object ref = this.npa_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.npa_ = s;
        return s;
      }
    }

    public ByteString getNpaBytes() {
      Object ref = this.npa_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.npa_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getAdStorage() {
      Object ref = this.adStorage_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.adStorage_ = s;
        return s;
      }
    }

    public ByteString getAdStorageBytes() {
      Object ref = this.adStorage_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.adStorage_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public String getAnalyticsStorage() {
      Object ref = this.analyticsStorage_;
      if(ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.analyticsStorage_ = s;
        return s;
      }
    }

    public ByteString getAnalyticsStorageBytes() {
      Object ref = this.analyticsStorage_;
      if(ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String)ref);
        this.analyticsStorage_ = b;
        return b;
      } else {
        return (ByteString)ref;
      }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      if(!this.getEeaBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.eea_);
      }

      if(!this.getAdPersonalizationBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, this.adPersonalization_);
      }

      if(!this.getAdUserDataBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 3, this.adUserData_);
      }

      if(!this.getNpaBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 4, this.npa_);
      }

      if(!this.getAdStorageBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 5, this.adStorage_);
      }

      if(!this.getAnalyticsStorageBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, this.analyticsStorage_);
      }

      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSize;
      if(size != -1) {
        return size;
      } else {
        size = 0;
        if(!this.getEeaBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(1, this.eea_);
        }

        if(!this.getAdPersonalizationBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(2, this.adPersonalization_);
        }

        if(!this.getAdUserDataBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(3, this.adUserData_);
        }

        if(!this.getNpaBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(4, this.npa_);
        }

        if(!this.getAdStorageBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(5, this.adStorage_);
        }

        if(!this.getAnalyticsStorageBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(6, this.analyticsStorage_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      } else if(!(obj instanceof DMAData)) {
        return super.equals(obj);
      } else {
        DMAData other = (DMAData)obj;
        return this.getEea().equals(other.getEea()) && this.getAdPersonalization().equals(other.getAdPersonalization()) && this.getAdUserData().equals(other.getAdUserData()) && this.getNpa().equals(other.getNpa()) && this.getAdStorage().equals(other.getAdStorage()) && this.getAnalyticsStorage().equals(other.getAnalyticsStorage()) && this.unknownFields.equals(other.unknownFields);
      }
    }

    public int hashCode() {
      if(this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getEea().hashCode();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getAdPersonalization().hashCode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.getAdUserData().hashCode();
        hash = 37 * hash + 4;
        hash = 53 * hash + this.getNpa().hashCode();
        hash = 37 * hash + 5;
        hash = 53 * hash + this.getAdStorage().hashCode();
        hash = 37 * hash + 6;
        hash = 53 * hash + this.getAnalyticsStorage().hashCode();
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    public static DMAData parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DMAData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if(isInitialized == 1) {
        return true;
      } else if(isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    public Builder newBuilderForType() {
      return newBuilder();
    }

    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE?new Builder():(new Builder()).mergeFrom(this);
    }

    public static DMAData parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static DMAData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DMAData parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static DMAData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DMAData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static DMAData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static DMAData parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static DMAData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static DMAData parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static DMAData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DMADataOuterClass.DMADataOrBuilder {
      private Object eea_;
      private Object adPersonalization_;
      private Object adUserData_;
      private Object npa_;
      private Object adStorage_;
      private Object analyticsStorage_;

      public static final Descriptors.Descriptor getDescriptor() {
        return DMADataOuterClass.internal_static_DMAData_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return DMADataOuterClass.internal_static_DMAData_fieldAccessorTable.ensureFieldAccessorsInitialized(DMAData.class, Builder.class);
      }

      // Construct using com.q1.sdk.unity.internal.data.DMADataOuterClass.DMAData.newBuilder()
      private Builder() {
        this.eea_ = "";
        this.adPersonalization_ = "";
        this.adUserData_ = "";
        this.npa_ = "";
        this.adStorage_ = "";
        this.analyticsStorage_ = "";
        this.maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.eea_ = "";
        this.adPersonalization_ = "";
        this.adUserData_ = "";
        this.npa_ = "";
        this.adStorage_ = "";
        this.analyticsStorage_ = "";
        this.maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if(GeneratedMessageV3.alwaysUseFieldBuilders) {
        }

      }

      public Builder clear() {
        super.clear();
        this.eea_ = "";
        this.adPersonalization_ = "";
        this.adUserData_ = "";
        this.npa_ = "";
        this.adStorage_ = "";
        this.analyticsStorage_ = "";
        return this;
      }

      public Descriptors.Descriptor getDescriptorForType() {
        return DMADataOuterClass.internal_static_DMAData_descriptor;
      }

      public DMAData getDefaultInstanceForType() {
        return DMAData.getDefaultInstance();
      }

      public DMAData build() {
        DMAData result = this.buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      public DMAData buildPartial() {
        DMAData result = new DMAData(this);
        result.eea_ = this.eea_;
        result.adPersonalization_ = this.adPersonalization_;
        result.adUserData_ = this.adUserData_;
        result.npa_ = this.npa_;
        result.adStorage_ = this.adStorage_;
        result.analyticsStorage_ = this.analyticsStorage_;
        this.onBuilt();
        return result;
      }

      public Builder clone() {
        return super.clone();
      }

      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      public Builder mergeFrom(Message other) {
        if(other instanceof DMAData) {
          return this.mergeFrom((DMAData)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(DMAData other) {
        if(other == DMAData.getDefaultInstance()) {
          return this;
        } else {
          if(!other.getEea().isEmpty()) {
            this.eea_ = other.eea_;
            this.onChanged();
          }

          if(!other.getAdPersonalization().isEmpty()) {
            this.adPersonalization_ = other.adPersonalization_;
            this.onChanged();
          }

          if(!other.getAdUserData().isEmpty()) {
            this.adUserData_ = other.adUserData_;
            this.onChanged();
          }

          if(!other.getNpa().isEmpty()) {
            this.npa_ = other.npa_;
            this.onChanged();
          }

          if(!other.getAdStorage().isEmpty()) {
            this.adStorage_ = other.adStorage_;
            this.onChanged();
          }

          if(!other.getAnalyticsStorage().isEmpty()) {
            this.analyticsStorage_ = other.analyticsStorage_;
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

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        DMAData parsedMessage = null;

        try {
          parsedMessage = (DMAData)DMAData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch(InvalidProtocolBufferException e) {
          parsedMessage = (DMAData)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if(parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      public String getEea() {
        Object ref = this.eea_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.eea_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getEeaBytes() {
        Object ref = this.eea_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.eea_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setEea(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.eea_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearEea() {
        this.eea_ = DMAData.getDefaultInstance().getEea();
        this.onChanged();
        return this;
      }

      public Builder setEeaBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.eea_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getAdPersonalization() {
        Object ref = this.adPersonalization_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.adPersonalization_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getAdPersonalizationBytes() {
        Object ref = this.adPersonalization_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.adPersonalization_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setAdPersonalization(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.adPersonalization_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearAdPersonalization() {
        this.adPersonalization_ = DMAData.getDefaultInstance().getAdPersonalization();
        this.onChanged();
        return this;
      }

      public Builder setAdPersonalizationBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.adPersonalization_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getAdUserData() {
        Object ref = this.adUserData_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.adUserData_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getAdUserDataBytes() {
        Object ref = this.adUserData_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.adUserData_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setAdUserData(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.adUserData_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearAdUserData() {
        this.adUserData_ = DMAData.getDefaultInstance().getAdUserData();
        this.onChanged();
        return this;
      }

      public Builder setAdUserDataBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.adUserData_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getNpa() {
        Object ref = this.npa_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.npa_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getNpaBytes() {
        Object ref = this.npa_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.npa_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setNpa(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.npa_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearNpa() {
        this.npa_ = DMAData.getDefaultInstance().getNpa();
        this.onChanged();
        return this;
      }

      public Builder setNpaBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.npa_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getAdStorage() {
        Object ref = this.adStorage_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.adStorage_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getAdStorageBytes() {
        Object ref = this.adStorage_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.adStorage_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setAdStorage(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.adStorage_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearAdStorage() {
        this.adStorage_ = DMAData.getDefaultInstance().getAdStorage();
        this.onChanged();
        return this;
      }

      public Builder setAdStorageBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.adStorage_ = value;
          this.onChanged();
          return this;
        }
      }

      public String getAnalyticsStorage() {
        Object ref = this.analyticsStorage_;
        if(!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.analyticsStorage_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }

      public ByteString getAnalyticsStorageBytes() {
        Object ref = this.analyticsStorage_;
        if(ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String)ref);
          this.analyticsStorage_ = b;
          return b;
        } else {
          return (ByteString)ref;
        }
      }

      public Builder setAnalyticsStorage(String value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          this.analyticsStorage_ = value;
          this.onChanged();
          return this;
        }
      }

      public Builder clearAnalyticsStorage() {
        this.analyticsStorage_ = DMAData.getDefaultInstance().getAnalyticsStorage();
        this.onChanged();
        return this;
      }

      public Builder setAnalyticsStorageBytes(ByteString value) {
        if(value == null) {
          throw new NullPointerException();
        } else {
          DMAData.checkByteStringIsUtf8(value);
          this.analyticsStorage_ = value;
          this.onChanged();
          return this;
        }
      }

      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }

      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  private static final Descriptors.Descriptor internal_static_DMAData_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_DMAData_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  static {
    String[] descriptorData = {"\n\rDMAData.proto\"\u0084\u0001\n\u0007DMAData\u0012\u000b\n\u0003eea\u0018\u0001 \u0001(\t\u0012\u001a\n\u0012ad_personalization\u0018\u0002 \u0001(\t\u0012\u0014\n\fad_user_data\u0018\u0003 \u0001(\t\u0012\u000b\n\u0003npa\u0018\u0004 \u0001(\t\u0012\u0012\n\nad_storage\u0018\u0005 \u0001(\t\u0012\u0019\n\u0011analytics_storage\u0018\u0006 \u0001(\tBG\n\u001ecom.q1.sdk.unity.internal.data\u00a2\u0002\u0003GLA\u00aa\u0002\u001eCom.Q1.Sdk.Unity.Internal.Datab\u0006proto3"};
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        DMADataOuterClass.descriptor = root;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    internal_static_DMAData_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
    internal_static_DMAData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_DMAData_descriptor, new String[] {"Eea", "AdPersonalization", "AdUserData", "Npa", "AdStorage", "AnalyticsStorage"});
  }
}
