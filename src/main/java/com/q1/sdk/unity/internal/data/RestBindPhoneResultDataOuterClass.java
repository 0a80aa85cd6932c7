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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class RestBindPhoneResultDataOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_RestBindPhoneResultData_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_RestBindPhoneResultData_fieldAccessorTable;

    private RestBindPhoneResultDataOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u001dRestBindPhoneResultData.proto\u001a\u0012RestResponse.proto\"b\n\u0017RestBindPhoneResultData\u0012\u0013\n\u000bisBindPhone\u0018\u0001 \u0001(\b\u0012\u0011\n\tmaskphone\u0018\u0002 \u0001(\t\u0012\u001f\n\bresponse\u0018\u0003 \u0001(\u000b2\r.RestResponseBG\n\u001ecom.q1.sdk.unity.internal.data\u00a2\u0002\u0003GLA\u00aa\u0002\u001eCom.Q1.Sdk.Unity.Internal.Datab\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                RestBindPhoneResultDataOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{RestResponseOuterClass.getDescriptor()}, assigner);
        internal_static_RestBindPhoneResultData_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_RestBindPhoneResultData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_RestBindPhoneResultData_descriptor, new String[]{"IsBindPhone", "Maskphone", "Response"});
        RestResponseOuterClass.getDescriptor();
    }

    public interface RestBindPhoneResultDataOrBuilder extends MessageOrBuilder {
        boolean getIsBindPhone();

        String getMaskphone();

        ByteString getMaskphoneBytes();

        RestResponseOuterClass.RestResponse getResponse();

        RestResponseOuterClass.RestResponseOrBuilder getResponseOrBuilder();

        boolean hasResponse();
    }

    public static final class RestBindPhoneResultData extends GeneratedMessageV3 implements RestBindPhoneResultDataOrBuilder {
        public static final int ISBINDPHONE_FIELD_NUMBER = 1;
        public static final int MASKPHONE_FIELD_NUMBER = 2;
        public static final int RESPONSE_FIELD_NUMBER = 3;
        private static final RestBindPhoneResultData DEFAULT_INSTANCE;
        private static final Parser<RestBindPhoneResultData> PARSER;
        private static final long serialVersionUID = 0L;
        private boolean isBindPhone_;
        private volatile Object maskphone_;
        private byte memoizedIsInitialized;
        private RestResponseOuterClass.RestResponse response_;

        private RestBindPhoneResultData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private RestBindPhoneResultData() {
            this.memoizedIsInitialized = -1;
            this.isBindPhone_ = false;
            this.maskphone_ = "";
        }

        public final com.google.protobuf.UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RestBindPhoneResultData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder unknownFields = com.google.protobuf.UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.isBindPhone_ = input.readBool();
                                break;
                            case 18:
                                this.maskphone_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                RestResponseOuterClass.RestResponse.Builder subBuilder = null;
                                if (this.response_ != null) {
                                    subBuilder = this.response_.toBuilder();
                                }

                                this.response_ = (RestResponseOuterClass.RestResponse)input.readMessage(RestResponseOuterClass.RestResponse.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.response_);
                                    this.response_ = subBuilder.buildPartial();
                                }
                                break;
                            default:
                                if (!this.parseUnknownFieldProto3(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            } else {
                throw new NullPointerException();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return RestBindPhoneResultDataOuterClass.internal_static_RestBindPhoneResultData_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return RestBindPhoneResultDataOuterClass.internal_static_RestBindPhoneResultData_fieldAccessorTable.ensureFieldAccessorsInitialized(RestBindPhoneResultData.class, RestBindPhoneResultData.Builder.class);
        }

        public boolean getIsBindPhone() {
            return this.isBindPhone_;
        }

        public String getMaskphone() {
            Object ref = this.maskphone_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.maskphone_ = s;
                return s;
            }
        }

        public ByteString getMaskphoneBytes() {
            Object ref = this.maskphone_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.maskphone_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasResponse() {
            return this.response_ != null;
        }

        public RestResponseOuterClass.RestResponse getResponse() {
            return this.response_ == null ? RestResponseOuterClass.RestResponse.getDefaultInstance() : this.response_;
        }

        public RestResponseOuterClass.RestResponseOrBuilder getResponseOrBuilder() {
            return this.getResponse();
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

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.isBindPhone_) {
                output.writeBool(1, this.isBindPhone_);
            }

            if (!this.getMaskphoneBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.maskphone_);
            }

            if (this.response_ != null) {
                output.writeMessage(3, this.getResponse());
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.isBindPhone_) {
                    size += CodedOutputStream.computeBoolSize(1, this.isBindPhone_);
                }

                if (!this.getMaskphoneBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.maskphone_);
                }

                if (this.response_ != null) {
                    size += CodedOutputStream.computeMessageSize(3, this.getResponse());
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof RestBindPhoneResultData)) {
                return super.equals(obj);
            } else {
                RestBindPhoneResultData other = (RestBindPhoneResultData)obj;
                boolean result = true;
                result = result && this.getIsBindPhone() == other.getIsBindPhone();
                result = result && this.getMaskphone().equals(other.getMaskphone());
                result = result && this.hasResponse() == other.hasResponse();
                if (this.hasResponse()) {
                    result = result && this.getResponse().equals(other.getResponse());
                }

                result = result && this.unknownFields.equals(other.unknownFields);
                return result;
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779;
                hash = hash * 37 + getDescriptor().hashCode();
                hash = hash * 37 + 1;
                hash = hash * 53 + Internal.hashBoolean(this.getIsBindPhone());
                hash = hash * 37 + 2;
                hash = hash * 53 + this.getMaskphone().hashCode();
                if (this.hasResponse()) {
                    hash = hash * 37 + 3;
                    hash = hash * 53 + this.getResponse().hashCode();
                }

                hash = hash * 29 + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static RestBindPhoneResultData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data);
        }

        public static RestBindPhoneResultData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data, extensionRegistry);
        }

        public static RestBindPhoneResultData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data);
        }

        public static RestBindPhoneResultData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data, extensionRegistry);
        }

        public static RestBindPhoneResultData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data);
        }

        public static RestBindPhoneResultData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (RestBindPhoneResultData)PARSER.parseFrom(data, extensionRegistry);
        }

        public static RestBindPhoneResultData parseFrom(InputStream input) throws IOException {
            return (RestBindPhoneResultData) GeneratedMessageV3.parseWithIOException(PARSER, (InputStream)input);
        }

        public static RestBindPhoneResultData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RestBindPhoneResultData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RestBindPhoneResultData parseDelimitedFrom(InputStream input) throws IOException {
            return (RestBindPhoneResultData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RestBindPhoneResultData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RestBindPhoneResultData)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RestBindPhoneResultData parseFrom(CodedInputStream input) throws IOException {
            return (RestBindPhoneResultData)GeneratedMessageV3.parseWithIOException(PARSER, (CodedInputStream)input);
        }

        public static RestBindPhoneResultData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (RestBindPhoneResultData)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public RestBindPhoneResultData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static RestBindPhoneResultData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RestBindPhoneResultData.Builder newBuilder(RestBindPhoneResultData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public RestBindPhoneResultData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new RestBindPhoneResultData.Builder() : (new RestBindPhoneResultData.Builder()).mergeFrom(this);
        }

        protected RestBindPhoneResultData.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            RestBindPhoneResultData.Builder builder = new RestBindPhoneResultData.Builder(parent);
            return builder;
        }

        public RestBindPhoneResultData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static RestBindPhoneResultData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RestBindPhoneResultData> parser() {
            return PARSER;
        }

        public Parser<RestBindPhoneResultData> getParserForType() {
            return PARSER;
        }

        static {
            DEFAULT_INSTANCE = new RestBindPhoneResultData();
            PARSER = new AbstractParser<RestBindPhoneResultData>() {
                public RestBindPhoneResultDataOuterClass.RestBindPhoneResultData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new RestBindPhoneResultDataOuterClass.RestBindPhoneResultData(input, extensionRegistry);
                }
            };
        }

        public static final class Builder extends GeneratedMessageV3.Builder<RestBindPhoneResultData.Builder> implements RestBindPhoneResultDataOrBuilder {
            private boolean isBindPhone_;
            private Object maskphone_;
            private RestResponseOuterClass.RestResponse response_;
            private SingleFieldBuilderV3<RestResponseOuterClass.RestResponse, RestResponseOuterClass.RestResponse.Builder, RestResponseOuterClass.RestResponseOrBuilder> responseBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return RestBindPhoneResultDataOuterClass.internal_static_RestBindPhoneResultData_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return RestBindPhoneResultDataOuterClass.internal_static_RestBindPhoneResultData_fieldAccessorTable.ensureFieldAccessorsInitialized(RestBindPhoneResultData.class, RestBindPhoneResultData.Builder.class);
            }

            private Builder() {
                this.maskphone_ = "";
                this.response_ = null;
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maskphone_ = "";
                this.response_ = null;
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (RestBindPhoneResultData.alwaysUseFieldBuilders) {
                }

            }

            public RestBindPhoneResultData.Builder clear() {
                super.clear();
                this.isBindPhone_ = false;
                this.maskphone_ = "";
                if (this.responseBuilder_ == null) {
                    this.response_ = null;
                } else {
                    this.response_ = null;
                    this.responseBuilder_ = null;
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RestBindPhoneResultDataOuterClass.internal_static_RestBindPhoneResultData_descriptor;
            }

            public RestBindPhoneResultData getDefaultInstanceForType() {
                return RestBindPhoneResultData.getDefaultInstance();
            }

            public RestBindPhoneResultData build() {
                RestBindPhoneResultData result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public RestBindPhoneResultData buildPartial() {
                RestBindPhoneResultData result = new RestBindPhoneResultData(this);
                result.isBindPhone_ = this.isBindPhone_;
                result.maskphone_ = this.maskphone_;
                if (this.responseBuilder_ == null) {
                    result.response_ = this.response_;
                } else {
                    result.response_ = (RestResponseOuterClass.RestResponse)this.responseBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public RestBindPhoneResultData.Builder clone() {
                return (RestBindPhoneResultData.Builder)super.clone();
            }

            public RestBindPhoneResultData.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (RestBindPhoneResultData.Builder)super.setField(field, value);
            }

            public RestBindPhoneResultData.Builder clearField(Descriptors.FieldDescriptor field) {
                return (RestBindPhoneResultData.Builder)super.clearField(field);
            }

            public RestBindPhoneResultData.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (RestBindPhoneResultData.Builder)super.clearOneof(oneof);
            }

            public RestBindPhoneResultData.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (RestBindPhoneResultData.Builder)super.setRepeatedField(field, index, value);
            }

            public RestBindPhoneResultData.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (RestBindPhoneResultData.Builder)super.addRepeatedField(field, value);
            }

            public RestBindPhoneResultData.Builder mergeFrom(Message other) {
                if (other instanceof RestBindPhoneResultData) {
                    return this.mergeFrom((RestBindPhoneResultData)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public RestBindPhoneResultData.Builder mergeFrom(RestBindPhoneResultData other) {
                if (other == RestBindPhoneResultData.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getIsBindPhone()) {
                        this.setIsBindPhone(other.getIsBindPhone());
                    }

                    if (!other.getMaskphone().isEmpty()) {
                        this.maskphone_ = other.maskphone_;
                        this.onChanged();
                    }

                    if (other.hasResponse()) {
                        this.mergeResponse(other.getResponse());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public RestBindPhoneResultData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RestBindPhoneResultData parsedMessage = null;

                try {
                    parsedMessage = (RestBindPhoneResultData) RestBindPhoneResultData.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RestBindPhoneResultData)e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean getIsBindPhone() {
                return this.isBindPhone_;
            }

            public RestBindPhoneResultData.Builder setIsBindPhone(boolean value) {
                this.isBindPhone_ = value;
                this.onChanged();
                return this;
            }

            public RestBindPhoneResultData.Builder clearIsBindPhone() {
                this.isBindPhone_ = false;
                this.onChanged();
                return this;
            }

            public String getMaskphone() {
                Object ref = this.maskphone_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.maskphone_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getMaskphoneBytes() {
                Object ref = this.maskphone_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.maskphone_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public RestBindPhoneResultData.Builder setMaskphone(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.maskphone_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public RestBindPhoneResultData.Builder clearMaskphone() {
                this.maskphone_ = RestBindPhoneResultData.getDefaultInstance().getMaskphone();
                this.onChanged();
                return this;
            }

            public RestBindPhoneResultData.Builder setMaskphoneBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    checkByteStringIsUtf8(value);
                    this.maskphone_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasResponse() {
                return this.responseBuilder_ != null || this.response_ != null;
            }

            public RestResponseOuterClass.RestResponse getResponse() {
                if (this.responseBuilder_ == null) {
                    return this.response_ == null ? RestResponseOuterClass.RestResponse.getDefaultInstance() : this.response_;
                } else {
                    return (RestResponseOuterClass.RestResponse)this.responseBuilder_.getMessage();
                }
            }

            public RestBindPhoneResultData.Builder setResponse(RestResponseOuterClass.RestResponse value) {
                if (this.responseBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.response_ = value;
                    this.onChanged();
                } else {
                    this.responseBuilder_.setMessage(value);
                }

                return this;
            }

            public RestBindPhoneResultData.Builder setResponse(RestResponseOuterClass.RestResponse.Builder builderForValue) {
                if (this.responseBuilder_ == null) {
                    this.response_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.responseBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public RestBindPhoneResultData.Builder mergeResponse(RestResponseOuterClass.RestResponse value) {
                if (this.responseBuilder_ == null) {
                    if (this.response_ != null) {
                        this.response_ = RestResponseOuterClass.RestResponse.newBuilder(this.response_).mergeFrom(value).buildPartial();
                    } else {
                        this.response_ = value;
                    }

                    this.onChanged();
                } else {
                    this.responseBuilder_.mergeFrom(value);
                }

                return this;
            }

            public RestBindPhoneResultData.Builder clearResponse() {
                if (this.responseBuilder_ == null) {
                    this.response_ = null;
                    this.onChanged();
                } else {
                    this.response_ = null;
                    this.responseBuilder_ = null;
                }

                return this;
            }

            public RestResponseOuterClass.RestResponse.Builder getResponseBuilder() {
                this.onChanged();
                return (RestResponseOuterClass.RestResponse.Builder)this.getResponseFieldBuilder().getBuilder();
            }

            public RestResponseOuterClass.RestResponseOrBuilder getResponseOrBuilder() {
                if (this.responseBuilder_ != null) {
                    return (RestResponseOuterClass.RestResponseOrBuilder)this.responseBuilder_.getMessageOrBuilder();
                } else {
                    return this.response_ == null ? RestResponseOuterClass.RestResponse.getDefaultInstance() : this.response_;
                }
            }

            private SingleFieldBuilderV3<RestResponseOuterClass.RestResponse, RestResponseOuterClass.RestResponse.Builder, RestResponseOuterClass.RestResponseOrBuilder> getResponseFieldBuilder() {
                if (this.responseBuilder_ == null) {
                    this.responseBuilder_ = new SingleFieldBuilderV3<>(this.getResponse(), this.getParentForChildren(), this.isClean());
                    this.response_ = null;
                }

                return this.responseBuilder_;
            }

            public final RestBindPhoneResultData.Builder setUnknownFields(com.google.protobuf.UnknownFieldSet unknownFields) {
                return (RestBindPhoneResultData.Builder)super.setUnknownFieldsProto3(unknownFields);
            }

            public final RestBindPhoneResultData.Builder mergeUnknownFields(com.google.protobuf.UnknownFieldSet unknownFields) {
                return (RestBindPhoneResultData.Builder)super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
