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

public final class ReqEmailDataOuterClass {
  private static final  Descriptors.Descriptor internal_static_ReqEmailData_descriptor;
  private static final  GeneratedMessageV3.FieldAccessorTable internal_static_ReqEmailData_fieldAccessorTable;
  private static  Descriptors.FileDescriptor descriptor;
  
  private ReqEmailDataOuterClass() { }
  
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }
  
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }
  
  public static  Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  
  static {
    String[] descriptorData = new String[]{"\n\u0012ReqEmailData.proto\u001a\u0012PlatformType.proto\u001a\u0013EmailSendType.proto\"U\n\fReqEmailData\u0012\r\n\u0005email\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007captcha\u0018\u0002 \u0001(\t\u0012%\n\remailSendType\u0018\u0003 \u0001(\u000e2\u000e.EmailSendTypeBG\n\u001ecom.q1.sdk.unity.internal.data\u00a2\u0002\u0003GLA\u00aa\u0002\u001eCom.Q1.Sdk.Unity.Internal.Datab\u0006proto3"};
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      public ExtensionRegistry assignDescriptors( Descriptors.FileDescriptor fileDescriptor) {
        descriptor = fileDescriptor;
        return null;
      }
    };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PlatformTypeOuterClass.getDescriptor(), EmailSendTypeOuterClass.getDescriptor()}, assigner);
    internal_static_ReqEmailData_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
    internal_static_ReqEmailData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ReqEmailData_descriptor, new String[]{"Email", "Captcha", "EmailSendType"});
    PlatformTypeOuterClass.getDescriptor();
    EmailSendTypeOuterClass.getDescriptor();
  }
  
  public interface ReqEmailDataOrBuilder extends MessageOrBuilder {
    String getEmail();
    
    ByteString getEmailBytes();
    
    String getCaptcha();
    
    ByteString getCaptchaBytes();
    
    int getEmailSendTypeValue();
    
    EmailSendTypeOuterClass.EmailSendType getEmailSendType();
  }
  
  public static final class ReqEmailData extends GeneratedMessageV3 implements ReqEmailDataOrBuilder {
    private static final long serialVersionUID = 0L;
    public static final int EMAIL_FIELD_NUMBER = 1;
    private volatile Object email_;
    public static final int CAPTCHA_FIELD_NUMBER = 2;
    private volatile Object captcha_;
    public static final int EMAILSENDTYPE_FIELD_NUMBER = 3;
    private int emailSendType_;
    private byte memoizedIsInitialized;
    private static final ReqEmailData DEFAULT_INSTANCE = new ReqEmailData();
    private static final Parser<ReqEmailData> PARSER = new AbstractParser<ReqEmailData>() {
      public ReqEmailData parsePartialFrom( CodedInputStream input,  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new ReqEmailData( input,  extensionRegistry);
      }
    };
    
    private ReqEmailData( GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
    }
    
    private ReqEmailData() {
      this.memoizedIsInitialized = -1;
      this.email_ = "";
      this.captcha_ = "";
      this.emailSendType_ = 0;
    }
    
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    
    private ReqEmailData( CodedInputStream input,  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      } else {
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        
        try {
          while(!done) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
              done = true;
              continue;
            case 10:
              this.email_ = input.readStringRequireUtf8();
              continue;
            case 18:
              this.captcha_ = input.readStringRequireUtf8();
              continue;
            case 24:
              this.emailSendType_ = input.readEnum();
              continue;
            default:
              if (!this.parseUnknownFieldProto3(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
            }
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
    }
    
    public static  Descriptors.Descriptor getDescriptor() {
      return ReqEmailDataOuterClass.internal_static_ReqEmailData_descriptor;
    }
    
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return ReqEmailDataOuterClass.internal_static_ReqEmailData_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqEmailData.class, ReqEmailData.Builder.class);
    }
    
    public String getEmail() {
      Object ref = this.email_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.email_ = s;
        return s;
      }
    }
    
    public ByteString getEmailBytes() {
      Object ref = this.email_;
      if (ref instanceof String) {
        ByteString bs = ByteString.copyFromUtf8((String)ref);
        this.email_ = bs;
        return bs;
      } else {
        return (ByteString)ref;
      }
    }
    
    public String getCaptcha() {
      Object ref = this.captcha_;
      if (ref instanceof String) {
        return (String)ref;
      } else {
        ByteString bs = (ByteString)ref;
        String s = bs.toStringUtf8();
        this.captcha_ = s;
        return s;
      }
    }
    
    public ByteString getCaptchaBytes() {
      Object ref = this.captcha_;
      if (ref instanceof String) {
        ByteString bs = ByteString.copyFromUtf8((String)ref);
        this.captcha_ = bs;
        return bs;
      } else {
        return (ByteString)ref;
      }
    }
    
    public int getEmailSendTypeValue() {
      return this.emailSendType_;
    }
    
    public EmailSendTypeOuterClass.EmailSendType getEmailSendType() {
      EmailSendTypeOuterClass.EmailSendType type = EmailSendTypeOuterClass.EmailSendType.valueOf(this.emailSendType_);
      return type == null ? EmailSendTypeOuterClass.EmailSendType.UNRECOGNIZED : type;
    }
    
    public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      } else if (isInitialized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }
    
    public void writeTo( CodedOutputStream output) throws IOException {
      if (!this.getEmailBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 1, this.email_);
      }
      
      if (!this.getCaptchaBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, this.captcha_);
      }
      
      if (this.emailSendType_ != EmailSendTypeOuterClass.EmailSendType.EmailLogin.getNumber()) {
        output.writeEnum(3, this.emailSendType_);
      }
      
      this.unknownFields.writeTo(output);
    }
    
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if (!this.getEmailBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(1, this.email_);
        }
        
        if (!this.getCaptchaBytes().isEmpty()) {
          size += GeneratedMessageV3.computeStringSize(2, this.captcha_);
        }
        
        if (this.emailSendType_ != EmailSendTypeOuterClass.EmailSendType.EmailLogin.getNumber()) {
          size += CodedOutputStream.computeEnumSize(3, this.emailSendType_);
        }
        
        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }
    
    public boolean equals( final Object obj) {
      if ( obj == this) {
        return true;
      } else if (!( obj instanceof ReqEmailData)) {
        return super.equals( obj);
      } else {
        ReqEmailData other = ( ReqEmailData) obj;
        boolean result = true;
        result = result && this.getEmail().equals(other.getEmail());
        result = result && this.getCaptcha().equals(other.getCaptcha());
        result = result && this.emailSendType_ == other.emailSendType_;
        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }
    
    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getEmail().hashCode();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getCaptcha().hashCode();
        hash = 37 * hash + 3;
        hash = 53 * hash + this.emailSendType_;
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }
    
    public static ReqEmailData parseFrom( ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    
    public static ReqEmailData parseFrom( ByteBuffer data,  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static ReqEmailData parseFrom( ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    
    public static ReqEmailData parseFrom( ByteString data,  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static ReqEmailData parseFrom( byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    
    public static ReqEmailData parseFrom( byte[] data,  ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static ReqEmailData parseFrom( InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    
    public static ReqEmailData parseFrom( InputStream input,  ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    public static ReqEmailData parseDelimitedFrom( InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }
    
    public static ReqEmailData parseDelimitedFrom( InputStream input,  ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    
    public static ReqEmailData parseFrom( CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    
    public static ReqEmailData parseFrom( CodedInputStream input,  ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    public Builder newBuilderForType() {
      return newBuilder();
    }
    
    public static ReqEmailDataOuterClass.ReqEmailData.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    
    public static ReqEmailDataOuterClass.ReqEmailData.Builder newBuilder( ReqEmailData prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
    public ReqEmailDataOuterClass.ReqEmailData.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }
    
    protected Builder newBuilderForType( GeneratedMessageV3.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    
    public static ReqEmailData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    
    public Parser<ReqEmailData> getParserForType() {
      return PARSER;
    }
    
    public ReqEmailData getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }
    
    public static final class Builder extends GeneratedMessageV3.Builder<ReqEmailDataOuterClass.ReqEmailData.Builder> implements ReqEmailDataOrBuilder {
      private Object email_;
      private Object captcha_;
      private int emailSendType_;
      
      public static final  Descriptors.Descriptor getDescriptor() {
        return ReqEmailDataOuterClass.internal_static_ReqEmailData_descriptor;
      }
      
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ReqEmailDataOuterClass.internal_static_ReqEmailData_fieldAccessorTable.ensureFieldAccessorsInitialized(ReqEmailDataOuterClass.ReqEmailData.class, ReqEmailDataOuterClass.ReqEmailData.Builder.class);
      }
      
      private Builder() {
        this.email_ = "";
        this.captcha_ = "";
        this.emailSendType_ = 0;
        this.maybeForceBuilderInitialization();
      }
      
      private Builder( GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        this.email_ = "";
        this.captcha_ = "";
        this.emailSendType_ = 0;
        this.maybeForceBuilderInitialization();
      }
      
      private void maybeForceBuilderInitialization() {
        if (ReqEmailDataOuterClass.ReqEmailData.alwaysUseFieldBuilders) {
        
        }
        
      }
      
      public Builder clear() {
        super.clear();
        this.email_ = "";
        this.captcha_ = "";
        this.emailSendType_ = 0;
        return this;
      }
      
      public  Descriptors.Descriptor getDescriptorForType() {
        return ReqEmailDataOuterClass.internal_static_ReqEmailData_descriptor;
      }
      
      public ReqEmailDataOuterClass.ReqEmailData getDefaultInstanceForType() {
        return ReqEmailDataOuterClass.ReqEmailData.getDefaultInstance();
      }
      
      public ReqEmailDataOuterClass.ReqEmailData build() {
        ReqEmailDataOuterClass.ReqEmailData result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }
      
      public ReqEmailDataOuterClass.ReqEmailData buildPartial() {
        ReqEmailDataOuterClass.ReqEmailData result = new ReqEmailDataOuterClass.ReqEmailData(this);
        result.email_ = this.email_;
        result.captcha_ = this.captcha_;
        result.emailSendType_ = this.emailSendType_;
        this.onBuilt();
        return result;
      }
      
      public Builder clone() {
        return super.clone();
      }
      
      public Builder setField( Descriptors.FieldDescriptor field,  Object value) {
        return super.setField(field, value);
      }
      
      public Builder clearField( Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      
      public Builder clearOneof( Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      
      public Builder setRepeatedField( Descriptors.FieldDescriptor field, int index,  Object value) {
        return super.setRepeatedField(field, index, value);
      }
      
      public Builder addRepeatedField( Descriptors.FieldDescriptor field,  Object value) {
        return super.addRepeatedField(field, value);
      }
      
      public Builder mergeFrom( Message other) {
        return other instanceof ReqEmailDataOuterClass.ReqEmailData ? this.mergeFrom((ReqEmailDataOuterClass.ReqEmailData)other) : super.mergeFrom(other);
      }
      
      public Builder mergeFrom( ReqEmailDataOuterClass.ReqEmailData other) {
        if (other == ReqEmailDataOuterClass.ReqEmailData.getDefaultInstance()) {
          return this;
        } else {
          if (!other.getEmail().isEmpty()) {
            this.email_ = other.email_;
            this.onChanged();
          }
          
          if (!other.getCaptcha().isEmpty()) {
            this.captcha_ = other.captcha_;
            this.onChanged();
          }
          
          if (other.emailSendType_ != 0) {
            this.setEmailSendTypeValue(other.getEmailSendTypeValue());
          }
          
          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }
      
      public final Builder mergeUnknownFields( UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
      
      public final Builder setUnknownFields( UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
      }
      
      public final boolean isInitialized() {
        return true;
      }
      
      public Builder mergeFrom( CodedInputStream input,  ExtensionRegistryLite extensionRegistry) throws IOException {
        ReqEmailDataOuterClass.ReqEmailData parsedMessage = null;
        
        try {
          parsedMessage = (ReqEmailDataOuterClass.ReqEmailData)ReqEmailDataOuterClass.ReqEmailData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ReqEmailDataOuterClass.ReqEmailData)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }
          
        }
        
        return this;
      }
      
      public String getEmail() {
        Object ref = this.email_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.email_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }
      
      public ByteString getEmailBytes() {
        Object ref = this.email_;
        if (ref instanceof String) {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.email_ = bs;
          return bs;
        } else {
          return (ByteString)ref;
        }
      }
      
     public Builder setEmail( String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.email_ = value;
          this.onChanged();
          return this;
        }
      }
      
      public Builder clearEmail() {
        this.email_ = ReqEmailDataOuterClass.ReqEmailData.getDefaultInstance().getEmail();
        this.onChanged();
        return this;
      }
      
     public Builder setEmailBytes( ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          ReqEmailDataOuterClass.ReqEmailData.checkByteStringIsUtf8(value);
          this.email_ = value;
          this.onChanged();
          return this;
        }
      }
      
      public String getCaptcha() {
        Object ref = this.captcha_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString)ref;
          String s = bs.toStringUtf8();
          this.captcha_ = s;
          return s;
        } else {
          return (String)ref;
        }
      }
      
      public ByteString getCaptchaBytes() {
        Object ref = this.captcha_;
        if (ref instanceof String) {
          ByteString bs = ByteString.copyFromUtf8((String)ref);
          this.captcha_ = bs;
          return bs;
        } else {
          return (ByteString)ref;
        }
      }
      
     public Builder setCaptcha( String value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.captcha_ = value;
          this.onChanged();
          return this;
        }
      }
      
      public Builder clearCaptcha() {
        this.captcha_ = ReqEmailDataOuterClass.ReqEmailData.getDefaultInstance().getCaptcha();
        this.onChanged();
        return this;
      }
      
     public Builder setCaptchaBytes( ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          ReqEmailDataOuterClass.ReqEmailData.checkByteStringIsUtf8(value);
          this.captcha_ = value;
          this.onChanged();
          return this;
        }
      }
      
      public int getEmailSendTypeValue() {
        return this.emailSendType_;
      }
      
      public Builder setEmailSendTypeValue(int value) {
        this.emailSendType_ = value;
        this.onChanged();
        return this;
      }
      
      public EmailSendTypeOuterClass.EmailSendType getEmailSendType() {
        EmailSendTypeOuterClass.EmailSendType type = EmailSendTypeOuterClass.EmailSendType.valueOf(this.emailSendType_);
        return type == null ? EmailSendTypeOuterClass.EmailSendType.UNRECOGNIZED : type;
      }
      
      public Builder setEmailSendType(EmailSendTypeOuterClass.EmailSendType value) {
        if (value == null) {
          throw new NullPointerException();
        } else {
          this.emailSendType_ = value.getNumber();
          this.onChanged();
          return this;
        }
      }
      
      public Builder clearEmailSendType() {
        this.emailSendType_ = 0;
        this.onChanged();
        return this;
      }
    }
  }
}
