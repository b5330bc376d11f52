package com.zalnenor.proto;

import com.zalnenor.android.min.VerificationOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;
import java.util.List;

public final class Tags$GetWebTagResponse extends
    GeneratedMessageLite<Tags$GetWebTagResponse, Tags$GetWebTagResponse.Builder> implements
    MessageLiteOrBuilder {
  public Tags$GetWebTagResponse() {
    groupPlacementIds_ = emptyProtobufList();
    placementGroupId_ = "";
    tagRequestId_ = "";
    userSyncs_ = emptyProtobufList();
  }

  public static final int TAG_FIELD_NUMBER = 1;
  public Models$Tag tag_;

  public boolean hasTag() {
    return tag_ != null;
  }

  public Models$Tag getTag() {
    return tag_ == null ? Models$Tag.getDefaultInstance() : tag_;
  }

  private void setTag(Models$Tag value) {
    if (value == null) {
      throw new NullPointerException();
    }
    tag_ = value;
  }

  private void setTag(
      Models$Tag.TagBuilder builderForValue) {
    tag_ = builderForValue.build();
  }

  private void mergeTag(Models$Tag value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (tag_ != null &&
        tag_ != Models$Tag.getDefaultInstance()) {
      tag_ =
        Models$Tag.newBuilder(tag_).mergeFrom(value).buildPartial();
    } else {
      tag_ = value;
    }
  }

  private void clearTag() {  tag_ = null;
  }

  public static final int TAG_REQUEST_ID_FIELD_NUMBER = 2;
  public String tagRequestId_;
  /**
   * @return The tagRequestId.
   */
  public String getTagRequestId() {
    return tagRequestId_;
  }
  /**
   * @return The bytes for tagRequestId.
   */
  public ByteString
      getTagRequestIdBytes() {
    return ByteString.copyFromUtf8(tagRequestId_);
  }
  /**
   * @param value The tagRequestId to set.
   */
  private void setTagRequestId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    tagRequestId_ = value;
  }
  private void clearTagRequestId() {

    tagRequestId_ = getDefaultInstance().getTagRequestId();
  }
  /**
   * @param value The bytes for tagRequestId to set.
   */
  private void setTagRequestIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    tagRequestId_ = value.toStringUtf8();

  }

  public static final int GROUP_PLACEMENT_IDS_FIELD_NUMBER = 3;
  public Internal.ProtobufList<String> groupPlacementIds_;
  /**
   * @return A list containing the groupPlacementIds.
   */
  public List<String>
      getGroupPlacementIdsList() {
    return groupPlacementIds_;
  }
  /**
   * @return The count of groupPlacementIds.
   */
  public int getGroupPlacementIdsCount() {
    return groupPlacementIds_.size();
  }
  /**
   * @param index The index of the element to return.
   * @return The groupPlacementIds at the given index.
   */
  public String getGroupPlacementIds(int index) {
    return (String) groupPlacementIds_.get(index);
  }
  /**
   * @param index The index of the value to return.
   * @return The bytes of the groupPlacementIds at the given index.
   */
  public ByteString
      getGroupPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(
            (String) groupPlacementIds_.get(index)
    );
  }
  private void ensureGroupPlacementIdsIsMutable() {
    if (!groupPlacementIds_.isModifiable()) {
      groupPlacementIds_ =
          GeneratedMessageLite.mutableCopy(groupPlacementIds_);
    }
  }
  /**
   * @param index The index to set the value at.
   * @param value The groupPlacementIds to set.
   */
  private void setGroupPlacementIds(
      int index, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.set(index, value);
  }
  /**
   * @param value The groupPlacementIds to add.
   */
  private void addGroupPlacementIds(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value);
  }
  /**
   * @param values The groupPlacementIds to add.
   */
  private void addAllGroupPlacementIds(
      Iterable<String> values) {
    ensureGroupPlacementIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, groupPlacementIds_);
  }
  private void clearGroupPlacementIds() {
    groupPlacementIds_ = emptyProtobufList();
  }
  /**
   * @param value The bytes of the groupPlacementIds to add.
   */
  private void addGroupPlacementIdsBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    ensureGroupPlacementIdsIsMutable();
    groupPlacementIds_.add(value.toStringUtf8());
  }

  public static final int PLACEMENT_GROUP_ID_FIELD_NUMBER = 4;
  public String placementGroupId_;
  /**
   * @return The placementGroupId.
   */
  public String getPlacementGroupId() {
    return placementGroupId_;
  }
  /**
   * @return The bytes for placementGroupId.
   */
  public ByteString
      getPlacementGroupIdBytes() {
    return ByteString.copyFromUtf8(placementGroupId_);
  }
  /**
   * @param value The placementGroupId to set.
   */
  private void setPlacementGroupId(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    placementGroupId_ = value;
  }
  private void clearPlacementGroupId() {

    placementGroupId_ = getDefaultInstance().getPlacementGroupId();
  }
  /**
   * @param value The bytes for placementGroupId to set.
   */
  private void setPlacementGroupIdBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    placementGroupId_ = value.toStringUtf8();

  }

  public static final int TRACKING_CONFIG_FIELD_NUMBER = 5;
  public Models$TrackingConfig trackingConfig_;

  public boolean hasTrackingConfig() {
    return trackingConfig_ != null;
  }

  public Models$TrackingConfig getTrackingConfig() {
    return trackingConfig_ == null ? Models$TrackingConfig.getDefaultInstance() : trackingConfig_;
  }

  private void setTrackingConfig(Models$TrackingConfig value) {
    if (value == null) {
      throw new NullPointerException();
    }
    trackingConfig_ = value;
  }

  private void setTrackingConfig(
      Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
    trackingConfig_ = builderForValue.build();
  }

  private void mergeTrackingConfig(Models$TrackingConfig value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (trackingConfig_ != null &&
        trackingConfig_ != Models$TrackingConfig.getDefaultInstance()) {
      trackingConfig_ =
          Models$TrackingConfig.newBuilder(trackingConfig_).mergeFrom(value).buildPartial();
    } else {
      trackingConfig_ = value;
    }
  }

  private void clearTrackingConfig() {  trackingConfig_ = null;
  }

  public static final int REPORTING_SHOULD_SAMPLE_FIELD_NUMBER = 6;
  public boolean reportingShouldSample_;
  /**
   * @return The reportingShouldSample.
   */
  public boolean getReportingShouldSample() {
    return reportingShouldSample_;
  }
  /**
   * @param value The reportingShouldSample to set.
   */
  private void setReportingShouldSample(boolean value) {

    reportingShouldSample_ = value;
  }
  private void clearReportingShouldSample() {

    reportingShouldSample_ = false;
  }

  public static final int USER_SYNCS_FIELD_NUMBER = 7;
  public Internal.ProtobufList<Models$UserSync> userSyncs_;
  public List<Models$UserSync> getUserSyncsList() {
    return userSyncs_;
  }
  public List<? extends VerificationOrBuilder>
      getUserSyncsOrBuilderList() {
    return userSyncs_;
  }
  public int getUserSyncsCount() {
    return userSyncs_.size();
  }
  public Models$UserSync getUserSyncs(int index) {
    return userSyncs_.get(index);
  }
  public VerificationOrBuilder getUserSyncsOrBuilder(
      int index) {
    return userSyncs_.get(index);
  }
  private void ensureUserSyncsIsMutable() {
    if (!userSyncs_.isModifiable()) {
      userSyncs_ =
          GeneratedMessageLite.mutableCopy(userSyncs_);
    }
  }

  private void setUserSyncs(
      int index, Models$UserSync value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, value);
  }
  private void setUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.set(index, builderForValue.build());
  }
  private void addUserSyncs(Models$UserSync value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserSyncsIsMutable();
    userSyncs_.add(value);
  }
  private void addUserSyncs(
      int index, Models$UserSync value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, value);
  }
  private void addUserSyncs(
      Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(builderForValue.build());
  }
  private void addUserSyncs(
      int index, Models$UserSync.UserSyncBuilder builderForValue) {
    ensureUserSyncsIsMutable();
    userSyncs_.add(index, builderForValue.build());
  }
  private void addAllUserSyncs(
      Iterable<? extends Models$UserSync> values) {
    ensureUserSyncsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, userSyncs_);
  }
  private void clearUserSyncs() {
    userSyncs_ = emptyProtobufList();
  }
  private void removeUserSyncs(int index) {
    ensureUserSyncsIsMutable();
    userSyncs_.remove(index);
  }

  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Tags$GetWebTagResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Tags$GetWebTagResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Tags$GetWebTagResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // Static entry points to the private mutators.
  public static void access$17600(Tags$GetWebTagResponse response, int index, String value) {
    response.setGroupPlacementIds(index, value);
  }
  public static void access$17700(Tags$GetWebTagResponse response, String value) {
    response.addGroupPlacementIds(value);
  }
  @SuppressWarnings("unchecked")
  public static void access$17800(Tags$GetWebTagResponse response, Iterable values) {
    response.addAllGroupPlacementIds(values);
  }
  public static void access$17900(Tags$GetWebTagResponse response) {
    response.clearGroupPlacementIds();
  }
  public static void access$18000(Tags$GetWebTagResponse response, ByteString value) {
    response.addGroupPlacementIdsBytes(value);
  }
  public static void access$18100(Tags$GetWebTagResponse response, String value) {
    response.setPlacementGroupId(value);
  }
  public static void access$18200(Tags$GetWebTagResponse response) {
    response.clearPlacementGroupId();
  }
  public static void access$18300(Tags$GetWebTagResponse response, ByteString value) {
    response.setPlacementGroupIdBytes(value);
  }
  public static void access$18400(Tags$GetWebTagResponse response, boolean value) {
    response.setReportingShouldSample(value);
  }
  public static void access$18500(Tags$GetWebTagResponse response) {
    response.clearReportingShouldSample();
  }
  public static void access$18600(Tags$GetWebTagResponse response, Models$Tag value) {
    response.setTag(value);
  }
  public static void access$18700(Tags$GetWebTagResponse response, Models$Tag.TagBuilder builderForValue) {
    response.setTag(builderForValue);
  }
  public static void access$18800(Tags$GetWebTagResponse response, Models$Tag value) {
    response.mergeTag(value);
  }
  public static void access$18900(Tags$GetWebTagResponse response) {
    response.clearTag();
  }
  public static void access$19000(Tags$GetWebTagResponse response, String value) {
    response.setTagRequestId(value);
  }
  public static void access$19100(Tags$GetWebTagResponse response) {
    response.clearTagRequestId();
  }
  public static void access$19200(Tags$GetWebTagResponse response, ByteString value) {
    response.setTagRequestIdBytes(value);
  }
  public static void access$19300(Tags$GetWebTagResponse response, Models$TrackingConfig value) {
    response.setTrackingConfig(value);
  }
  public static void access$19400(Tags$GetWebTagResponse response,
      Models$TrackingConfig.TrackingConfigBuilder builderForValue) {
    response.setTrackingConfig(builderForValue);
  }
  public static void access$19500(Tags$GetWebTagResponse response, Models$TrackingConfig value) {
    response.mergeTrackingConfig(value);
  }
  public static void access$19600(Tags$GetWebTagResponse response) {
    response.clearTrackingConfig();
  }
  public static void access$19700(Tags$GetWebTagResponse response, int index, Models$UserSync value) {
    response.setUserSyncs(index, value);
  }
  public static void access$19800(Tags$GetWebTagResponse response, int index,
      Models$UserSync.UserSyncBuilder builderForValue) {
    response.setUserSyncs(index, builderForValue);
  }
  public static void access$19900(Tags$GetWebTagResponse response, Models$UserSync value) {
    response.addUserSyncs(value);
  }
  public static void access$20000(Tags$GetWebTagResponse response, int index, Models$UserSync value) {
    response.addUserSyncs(index, value);
  }
  public static void access$20100(Tags$GetWebTagResponse response,
      Models$UserSync.UserSyncBuilder builderForValue) {
    response.addUserSyncs(builderForValue);
  }
  public static void access$20200(Tags$GetWebTagResponse response, int index,
      Models$UserSync.UserSyncBuilder builderForValue) {
    response.addUserSyncs(index, builderForValue);
  }
  @SuppressWarnings("unchecked")
  public static void access$20300(Tags$GetWebTagResponse response, Iterable values) {
    response.addAllUserSyncs(values);
  }
  public static void access$20400(Tags$GetWebTagResponse response) {
    response.clearUserSyncs();
  }
  public static void access$20500(Tags$GetWebTagResponse response, int index) {
    response.removeUserSyncs(index);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Tags$GetWebTagResponse, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tags$GetWebTagResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "tag_",
            "tagRequestId_",
            "groupPlacementIds_",
            "placementGroupId_",
            "trackingConfig_",
            "reportingShouldSample_",
            "userSyncs_",
            Models$UserSync.class,
          };
          // Encoded field layout read by the protobuf runtime.
          String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0002\u0000\u0001\t\u0002\u0208\u0003" +
              "\u021a\u0004\u0208\u0005\t\u0006\u0007\u0007\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Tags$GetWebTagResponse> parser = PARSER;
        if (parser == null) {
          synchronized (Tags$GetWebTagResponse.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  public static final Tags$GetWebTagResponse DEFAULT_INSTANCE;
  static {
    Tags$GetWebTagResponse defaultInstance = new Tags$GetWebTagResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Tags$GetWebTagResponse.class, defaultInstance);
  }

  public static Tags$GetWebTagResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile Parser<Tags$GetWebTagResponse> PARSER;

  public static Parser<Tags$GetWebTagResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
