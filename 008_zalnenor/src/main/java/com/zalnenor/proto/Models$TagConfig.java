package com.zalnenor.proto;

import com.zalnenor.android.min.AdidModifier;
import com.zalnenor.android.min.AudibilityTrackingMode;
import com.zalnenor.android.min.AudioMode;
import com.zalnenor.android.min.AudioResetMode;
import com.zalnenor.android.min.BackgroundMode;
import com.zalnenor.android.min.PrimaryClickAction;
import com.zalnenor.android.min.SkippableMode;
import com.zalnenor.android.min.UnknownMacrosMode;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Models$TagConfig extends GeneratedMessageLite<Models$TagConfig, Models$TagConfig.Builder> implements MessageLiteOrBuilder {
    public static final int ADID_BACKFILL_FIELD_NUMBER = 35;
    public static final int ADID_OVERRIDE_FIELD_NUMBER = 36;
    public static final int ADID_TTL_FIELD_NUMBER = 37;
    public static final int AUDIBILITY_TRACKING_MODE_FIELD_NUMBER = 1;
    public static final int AUDIO_MODE_FIELD_NUMBER = 2;
    public static final int AUDIO_RESET_MODE_FIELD_NUMBER = 3;
    public static final int AUTOPLAY_FIELD_NUMBER = 4;
    public static final int AUTORELOAD_FIELD_NUMBER = 5;
    public static final int BACKGROUND_MODE_FIELD_NUMBER = 6;
    public static final int CLICKOUT_FIELD_NUMBER = 7;
    public static final int CLICKOUT_FORMATS_FIELD_NUMBER = 8;
    public static final int CLICKOUT_VISIBLE_FIELD_NUMBER = 31;
    public static final Models$TagConfig DEFAULT_INSTANCE = new Models$TagConfig();
    public static final int COOLDOWN_DURATION_FIELD_NUMBER = 29;
    public static final int COOLDOWN_FIELD_NUMBER = 28;
    public static final int COOLDOWN_IMPRESSIONS_FIELD_NUMBER = 30;
    public static final int COUNTDOWN_FIELD_NUMBER = 9;
    public static final int COUNTDOWN_FORMATS_FIELD_NUMBER = 10;
    public static final int FINALIZE_TRACKING_FIELD_NUMBER = 11;
    public static final int HEADER_OVERRIDES_FIELD_NUMBER = 12;
    public static final int MEDIATION_TIMEOUT_FIELD_NUMBER = 38;
    public static final int MUTEABLE_FIELD_NUMBER = 13;
    public static volatile Parser<Models$TagConfig> PARSER = null;
    public static final int PRIMARY_CLICK_ACTION_FIELD_NUMBER = 32;
    public static final int SKIPPABLE_COUNTDOWN_FORMATS_FIELD_NUMBER = 33;
    public static final int SKIPPABLE_MODE_FIELD_NUMBER = 26;
    public static final int SKIPPABLE_OFFSET_FIELD_NUMBER = 27;
    public static final int UNKNOWN_MACROS_FIELD_NUMBER = 40;
    public static final int VAST_EVENT_BLACKLIST_FIELD_NUMBER = 16;
    public static final int VAST_EVENT_REWIRINGMAP_FIELD_NUMBER = 17;
    public static final int VAST_REQUEST_BLACKLIST_FIELD_NUMBER = 18;
    public static final int VAST_REQUEST_PLACEHOLDERS_FIELD_NUMBER = 19;
    public static final int VAST_REQUEST_WHITELIST_FIELD_NUMBER = 20;
    public static final int VAST_TRACKER_BLACKLIST_FIELD_NUMBER = 21;
    public static final int VAST_TRACKER_PLACEHOLDERS_FIELD_NUMBER = 22;
    public static final int VAST_TRACKER_WHITELIST_FIELD_NUMBER = 23;
    public static final int VIEWABILITY_AREA_PERCENTAGE_FIELD_NUMBER = 24;
    public static final int VIEWABILITY_DURATION_FIELD_NUMBER = 25;
    public static final int VIEWABILITY_TRACKING_AREA_PERCENTAGE_FIELD_NUMBER = 34;
    public static final int VIEWABILITY_TRACKING_CUMULATIVE_FIELD_NUMBER = 39;
    public int adidBackfill_;
    public int adidOverride_;
    public int adidTtl_;
    public int audibilityTrackingMode_;
    public int audioMode_;
    public int audioResetMode_;
    public boolean autoplay_;
    public boolean autoreload_;
    public int backgroundMode_;
    public boolean clickout_;
    public MapFieldLite<String, String> clickoutFormats_ = MapFieldLite.emptyMapField();
    public boolean clickoutVisible_;
    public boolean cooldown_;
    public int cooldownDuration_;
    public int cooldownImpressions_;
    public boolean countdown_;
    public MapFieldLite<String, String> countdownFormats_ = MapFieldLite.emptyMapField();
    public boolean finalizeTracking_;
    public MapFieldLite<String, String> headerOverrides_ = MapFieldLite.emptyMapField();
    public int mediationTimeout_;
    public boolean muteable_;
    public int primaryClickAction_;
    public MapFieldLite<String, String> skippableCountdownFormats_ = MapFieldLite.emptyMapField();
    public int skippableMode_;
    public String skippableOffset_ = "";
    public int unknownMacros_;
    public Internal.ProtobufList<String> vastEventBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    public MapFieldLite<String, String> vastEventRewiringmap_ = MapFieldLite.emptyMapField();
    public Internal.ProtobufList<String> vastRequestBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    public MapFieldLite<String, String> vastRequestPlaceholders_ = MapFieldLite.emptyMapField();
    public Internal.ProtobufList<String> vastRequestWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<String> vastTrackerBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    public MapFieldLite<String, String> vastTrackerPlaceholders_ = MapFieldLite.emptyMapField();
    public Internal.ProtobufList<String> vastTrackerWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    public int viewabilityAreaPercentage_;
    public int viewabilityDuration_;
    public int viewabilityTrackingAreaPercentage_;
    public boolean viewabilityTrackingCumulative_;

    public Models$TagConfig() {
    }

    public static final class SkippableCountdownFormatsEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class VastTrackerPlaceholdersEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class VastRequestPlaceholdersEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class VastEventRewiringmapEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class CountdownFormatsEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class ClickoutFormatsEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public static final class HeaderOverridesEntry {
        public static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    public int getAdidBackfillValue() {
        return this.adidBackfill_;
    }

    public AdidModifier getAdidBackfill() {
        AdidModifier result = AdidModifier.fromNumber(this.adidBackfill_);
        return result == null ? AdidModifier.UNRECOGNIZED : result;
    }

    private void setAdidBackfillValue(int value) {
        this.adidBackfill_ = value;
    }

    private void setAdidBackfill(AdidModifier value) {
        if (value != null) {
            this.adidBackfill_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearAdidBackfill() {
        this.adidBackfill_ = 0;
    }

    public int getAdidOverrideValue() {
        return this.adidOverride_;
    }

    public AdidModifier getAdidOverride() {
        AdidModifier result = AdidModifier.fromNumber(this.adidOverride_);
        return result == null ? AdidModifier.UNRECOGNIZED : result;
    }

    private void setAdidOverrideValue(int value) {
        this.adidOverride_ = value;
    }

    private void setAdidOverride(AdidModifier value) {
        if (value != null) {
            this.adidOverride_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearAdidOverride() {
        this.adidOverride_ = 0;
    }

    public int getAdidTtl() {
        return this.adidTtl_;
    }

    private void setAdidTtl(int value) {
        this.adidTtl_ = value;
    }

    private void clearAdidTtl() {
        this.adidTtl_ = 0;
    }

    public int getAudibilityTrackingModeValue() {
        return this.audibilityTrackingMode_;
    }

    public AudibilityTrackingMode getAudibilityTrackingMode() {
        AudibilityTrackingMode result = AudibilityTrackingMode.forNumber(this.audibilityTrackingMode_);
        return result == null ? AudibilityTrackingMode.UNRECOGNIZED : result;
    }

    private void setAudibilityTrackingModeValue(int value) {
        this.audibilityTrackingMode_ = value;
    }

    private void setAudibilityTrackingMode(AudibilityTrackingMode value) {
        if (value != null) {
            this.audibilityTrackingMode_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearAudibilityTrackingMode() {
        this.audibilityTrackingMode_ = 0;
    }

    public int getAudioModeValue() {
        return this.audioMode_;
    }

    public AudioMode getAudioMode() {
        AudioMode result = AudioMode.forNumber(this.audioMode_);
        return result == null ? AudioMode.UNRECOGNIZED : result;
    }

    private void setAudioModeValue(int value) {
        this.audioMode_ = value;
    }

    private void setAudioMode(AudioMode value) {
        if (value != null) {
            this.audioMode_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearAudioMode() {
        this.audioMode_ = 0;
    }

    public int getAudioResetModeValue() {
        return this.audioResetMode_;
    }

    public AudioResetMode getAudioResetMode() {
        AudioResetMode result = AudioResetMode.forNumber(this.audioResetMode_);
        return result == null ? AudioResetMode.UNRECOGNIZED : result;
    }

    private void setAudioResetModeValue(int value) {
        this.audioResetMode_ = value;
    }

    private void setAudioResetMode(AudioResetMode value) {
        if (value != null) {
            this.audioResetMode_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearAudioResetMode() {
        this.audioResetMode_ = 0;
    }

    public boolean getAutoplay() {
        return this.autoplay_;
    }

    private void setAutoplay(boolean value) {
        this.autoplay_ = value;
    }

    private void clearAutoplay() {
        this.autoplay_ = false;
    }

    public boolean getAutoreload() {
        return this.autoreload_;
    }

    private void setAutoreload(boolean value) {
        this.autoreload_ = value;
    }

    private void clearAutoreload() {
        this.autoreload_ = false;
    }

    public int getBackgroundModeValue() {
        return this.backgroundMode_;
    }

    public BackgroundMode getBackgroundMode() {
        BackgroundMode result = BackgroundMode.forNumber(this.backgroundMode_);
        return result == null ? BackgroundMode.UNRECOGNIZED : result;
    }

    private void setBackgroundModeValue(int value) {
        this.backgroundMode_ = value;
    }

    private void setBackgroundMode(BackgroundMode value) {
        if (value != null) {
            this.backgroundMode_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearBackgroundMode() {
        this.backgroundMode_ = 0;
    }

    public boolean getClickout() {
        return this.clickout_;
    }

    private void setClickout(boolean value) {
        this.clickout_ = value;
    }

    private void clearClickout() {
        this.clickout_ = false;
    }

    private MapFieldLite<String, String> internalGetClickoutFormats() {
        return this.clickoutFormats_;
    }

    private MapFieldLite<String, String> internalGetMutableClickoutFormats() {
        if (!this.clickoutFormats_.isMutable()) {
            this.clickoutFormats_ = this.clickoutFormats_.mutableCopy();
        }
        return this.clickoutFormats_;
    }

    public int getClickoutFormatsCount() {
        return internalGetClickoutFormats().size();
    }

    public boolean containsClickoutFormats(String key) {
        if (key != null) {
            return internalGetClickoutFormats().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getClickoutFormats() {
        return getClickoutFormatsMap();
    }

    public Map<String, String> getClickoutFormatsMap() {
        return Collections.unmodifiableMap(internalGetClickoutFormats());
    }

    public String getClickoutFormatsOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetClickoutFormats();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getClickoutFormatsOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetClickoutFormats();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableClickoutFormatsMap() {
        return internalGetMutableClickoutFormats();
    }

    public boolean getClickoutVisible() {
        return this.clickoutVisible_;
    }

    private void setClickoutVisible(boolean value) {
        this.clickoutVisible_ = value;
    }

    private void clearClickoutVisible() {
        this.clickoutVisible_ = false;
    }

    public boolean getCooldown() {
        return this.cooldown_;
    }

    private void setCooldown(boolean value) {
        this.cooldown_ = value;
    }

    private void clearCooldown() {
        this.cooldown_ = false;
    }

    public int getCooldownDuration() {
        return this.cooldownDuration_;
    }

    private void setCooldownDuration(int value) {
        this.cooldownDuration_ = value;
    }

    private void clearCooldownDuration() {
        this.cooldownDuration_ = 0;
    }

    public int getCooldownImpressions() {
        return this.cooldownImpressions_;
    }

    private void setCooldownImpressions(int value) {
        this.cooldownImpressions_ = value;
    }

    private void clearCooldownImpressions() {
        this.cooldownImpressions_ = 0;
    }

    public boolean getCountdown() {
        return this.countdown_;
    }

    private void setCountdown(boolean value) {
        this.countdown_ = value;
    }

    private void clearCountdown() {
        this.countdown_ = false;
    }

    private MapFieldLite<String, String> internalGetCountdownFormats() {
        return this.countdownFormats_;
    }

    private MapFieldLite<String, String> internalGetMutableCountdownFormats() {
        if (!this.countdownFormats_.isMutable()) {
            this.countdownFormats_ = this.countdownFormats_.mutableCopy();
        }
        return this.countdownFormats_;
    }

    public int getCountdownFormatsCount() {
        return internalGetCountdownFormats().size();
    }

    public boolean containsCountdownFormats(String key) {
        if (key != null) {
            return internalGetCountdownFormats().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getCountdownFormats() {
        return getCountdownFormatsMap();
    }

    public Map<String, String> getCountdownFormatsMap() {
        return Collections.unmodifiableMap(internalGetCountdownFormats());
    }

    public String getCountdownFormatsOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetCountdownFormats();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getCountdownFormatsOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetCountdownFormats();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableCountdownFormatsMap() {
        return internalGetMutableCountdownFormats();
    }

    public boolean getFinalizeTracking() {
        return this.finalizeTracking_;
    }

    private void setFinalizeTracking(boolean value) {
        this.finalizeTracking_ = value;
    }

    private void clearFinalizeTracking() {
        this.finalizeTracking_ = false;
    }

    private MapFieldLite<String, String> internalGetHeaderOverrides() {
        return this.headerOverrides_;
    }

    private MapFieldLite<String, String> internalGetMutableHeaderOverrides() {
        if (!this.headerOverrides_.isMutable()) {
            this.headerOverrides_ = this.headerOverrides_.mutableCopy();
        }
        return this.headerOverrides_;
    }

    public int getHeaderOverridesCount() {
        return internalGetHeaderOverrides().size();
    }

    public boolean containsHeaderOverrides(String key) {
        if (key != null) {
            return internalGetHeaderOverrides().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getHeaderOverrides() {
        return getHeaderOverridesMap();
    }

    public Map<String, String> getHeaderOverridesMap() {
        return Collections.unmodifiableMap(internalGetHeaderOverrides());
    }

    public String getHeaderOverridesOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetHeaderOverrides();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getHeaderOverridesOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetHeaderOverrides();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableHeaderOverridesMap() {
        return internalGetMutableHeaderOverrides();
    }

    public int getMediationTimeout() {
        return this.mediationTimeout_;
    }

    private void setMediationTimeout(int value) {
        this.mediationTimeout_ = value;
    }

    private void clearMediationTimeout() {
        this.mediationTimeout_ = 0;
    }

    public boolean getMuteable() {
        return this.muteable_;
    }

    private void setMuteable(boolean value) {
        this.muteable_ = value;
    }

    private void clearMuteable() {
        this.muteable_ = false;
    }

    public int getPrimaryClickActionValue() {
        return this.primaryClickAction_;
    }

    public PrimaryClickAction getPrimaryClickAction() {
        PrimaryClickAction result = PrimaryClickAction.forNumber(this.primaryClickAction_);
        return result == null ? PrimaryClickAction.UNRECOGNIZED : result;
    }

    private void setPrimaryClickActionValue(int value) {
        this.primaryClickAction_ = value;
    }

    private void setPrimaryClickAction(PrimaryClickAction value) {
        if (value != null) {
            this.primaryClickAction_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearPrimaryClickAction() {
        this.primaryClickAction_ = 0;
    }

    private MapFieldLite<String, String> internalGetSkippableCountdownFormats() {
        return this.skippableCountdownFormats_;
    }

    private MapFieldLite<String, String> internalGetMutableSkippableCountdownFormats() {
        if (!this.skippableCountdownFormats_.isMutable()) {
            this.skippableCountdownFormats_ = this.skippableCountdownFormats_.mutableCopy();
        }
        return this.skippableCountdownFormats_;
    }

    public int getSkippableCountdownFormatsCount() {
        return internalGetSkippableCountdownFormats().size();
    }

    public boolean containsSkippableCountdownFormats(String key) {
        if (key != null) {
            return internalGetSkippableCountdownFormats().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getSkippableCountdownFormats() {
        return getSkippableCountdownFormatsMap();
    }

    public Map<String, String> getSkippableCountdownFormatsMap() {
        return Collections.unmodifiableMap(internalGetSkippableCountdownFormats());
    }

    public String getSkippableCountdownFormatsOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetSkippableCountdownFormats();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getSkippableCountdownFormatsOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetSkippableCountdownFormats();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableSkippableCountdownFormatsMap() {
        return internalGetMutableSkippableCountdownFormats();
    }

    public int getSkippableModeValue() {
        return this.skippableMode_;
    }

    public SkippableMode getSkippableMode() {
        SkippableMode result = SkippableMode.forNumber(this.skippableMode_);
        return result == null ? SkippableMode.UNRECOGNIZED : result;
    }

    private void setSkippableModeValue(int value) {
        this.skippableMode_ = value;
    }

    private void setSkippableMode(SkippableMode value) {
        if (value != null) {
            this.skippableMode_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearSkippableMode() {
        this.skippableMode_ = 0;
    }

    public String getSkippableOffset() {
        return this.skippableOffset_;
    }

    public ByteString getSkippableOffsetBytes() {
        return ByteString.copyFromUtf8(this.skippableOffset_);
    }

    private void setSkippableOffset(String value) {
        if (value != null) {
            this.skippableOffset_ = value;
            return;
        }
        throw null;
    }

    private void clearSkippableOffset() {
        this.skippableOffset_ = getDefaultInstance().getSkippableOffset();
    }

    private void setSkippableOffsetBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.skippableOffset_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public int getUnknownMacrosValue() {
        return this.unknownMacros_;
    }

    public UnknownMacrosMode getUnknownMacros() {
        UnknownMacrosMode result = UnknownMacrosMode.forNumber(this.unknownMacros_);
        return result == null ? UnknownMacrosMode.UNRECOGNIZED : result;
    }

    private void setUnknownMacrosValue(int value) {
        this.unknownMacros_ = value;
    }

    private void setUnknownMacros(UnknownMacrosMode value) {
        if (value != null) {
            this.unknownMacros_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearUnknownMacros() {
        this.unknownMacros_ = 0;
    }

    public List<String> getVastEventBlacklistList() {
        return this.vastEventBlacklist_;
    }

    public int getVastEventBlacklistCount() {
        return this.vastEventBlacklist_.size();
    }

    public String getVastEventBlacklist(int index) {
        return this.vastEventBlacklist_.get(index);
    }

    public ByteString getVastEventBlacklistBytes(int index) {
        return ByteString.copyFromUtf8(this.vastEventBlacklist_.get(index));
    }

    private void ensureVastEventBlacklistIsMutable() {
        if (!this.vastEventBlacklist_.isModifiable()) {
            this.vastEventBlacklist_ = GeneratedMessageLite.mutableCopy(this.vastEventBlacklist_);
        }
    }

    private void setVastEventBlacklist(int index, String value) {
        if (value != null) {
            ensureVastEventBlacklistIsMutable();
            this.vastEventBlacklist_.set(index, value);
            return;
        }
        throw null;
    }

    private void addVastEventBlacklist(String value) {
        if (value != null) {
            ensureVastEventBlacklistIsMutable();
            this.vastEventBlacklist_.add(value);
            return;
        }
        throw null;
    }

    private void addAllVastEventBlacklist(Iterable<String> values) {
        ensureVastEventBlacklistIsMutable();
        AbstractMessageLite.addAll(values, this.vastEventBlacklist_);
    }

    private void clearVastEventBlacklist() {
        this.vastEventBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastEventBlacklistBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensureVastEventBlacklistIsMutable();
            this.vastEventBlacklist_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    private MapFieldLite<String, String> internalGetVastEventRewiringmap() {
        return this.vastEventRewiringmap_;
    }

    private MapFieldLite<String, String> internalGetMutableVastEventRewiringmap() {
        if (!this.vastEventRewiringmap_.isMutable()) {
            this.vastEventRewiringmap_ = this.vastEventRewiringmap_.mutableCopy();
        }
        return this.vastEventRewiringmap_;
    }

    public int getVastEventRewiringmapCount() {
        return internalGetVastEventRewiringmap().size();
    }

    public boolean containsVastEventRewiringmap(String key) {
        if (key != null) {
            return internalGetVastEventRewiringmap().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getVastEventRewiringmap() {
        return getVastEventRewiringmapMap();
    }

    public Map<String, String> getVastEventRewiringmapMap() {
        return Collections.unmodifiableMap(internalGetVastEventRewiringmap());
    }

    public String getVastEventRewiringmapOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetVastEventRewiringmap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getVastEventRewiringmapOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetVastEventRewiringmap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableVastEventRewiringmapMap() {
        return internalGetMutableVastEventRewiringmap();
    }

    public List<String> getVastRequestBlacklistList() {
        return this.vastRequestBlacklist_;
    }

    public int getVastRequestBlacklistCount() {
        return this.vastRequestBlacklist_.size();
    }

    public String getVastRequestBlacklist(int index) {
        return this.vastRequestBlacklist_.get(index);
    }

    public ByteString getVastRequestBlacklistBytes(int index) {
        return ByteString.copyFromUtf8(this.vastRequestBlacklist_.get(index));
    }

    private void ensureVastRequestBlacklistIsMutable() {
        if (!this.vastRequestBlacklist_.isModifiable()) {
            this.vastRequestBlacklist_ = GeneratedMessageLite.mutableCopy(this.vastRequestBlacklist_);
        }
    }

    private void setVastRequestBlacklist(int index, String value) {
        if (value != null) {
            ensureVastRequestBlacklistIsMutable();
            this.vastRequestBlacklist_.set(index, value);
            return;
        }
        throw null;
    }

    private void addVastRequestBlacklist(String value) {
        if (value != null) {
            ensureVastRequestBlacklistIsMutable();
            this.vastRequestBlacklist_.add(value);
            return;
        }
        throw null;
    }

    private void addAllVastRequestBlacklist(Iterable<String> values) {
        ensureVastRequestBlacklistIsMutable();
        AbstractMessageLite.addAll(values, this.vastRequestBlacklist_);
    }

    private void clearVastRequestBlacklist() {
        this.vastRequestBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastRequestBlacklistBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensureVastRequestBlacklistIsMutable();
            this.vastRequestBlacklist_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    private MapFieldLite<String, String> internalGetVastRequestPlaceholders() {
        return this.vastRequestPlaceholders_;
    }

    private MapFieldLite<String, String> internalGetMutableVastRequestPlaceholders() {
        if (!this.vastRequestPlaceholders_.isMutable()) {
            this.vastRequestPlaceholders_ = this.vastRequestPlaceholders_.mutableCopy();
        }
        return this.vastRequestPlaceholders_;
    }

    public int getVastRequestPlaceholdersCount() {
        return internalGetVastRequestPlaceholders().size();
    }

    public boolean containsVastRequestPlaceholders(String key) {
        if (key != null) {
            return internalGetVastRequestPlaceholders().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getVastRequestPlaceholders() {
        return getVastRequestPlaceholdersMap();
    }

    public Map<String, String> getVastRequestPlaceholdersMap() {
        return Collections.unmodifiableMap(internalGetVastRequestPlaceholders());
    }

    public String getVastRequestPlaceholdersOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetVastRequestPlaceholders();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getVastRequestPlaceholdersOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetVastRequestPlaceholders();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableVastRequestPlaceholdersMap() {
        return internalGetMutableVastRequestPlaceholders();
    }

    public List<String> getVastRequestWhitelistList() {
        return this.vastRequestWhitelist_;
    }

    public int getVastRequestWhitelistCount() {
        return this.vastRequestWhitelist_.size();
    }

    public String getVastRequestWhitelist(int index) {
        return this.vastRequestWhitelist_.get(index);
    }

    public ByteString getVastRequestWhitelistBytes(int index) {
        return ByteString.copyFromUtf8(this.vastRequestWhitelist_.get(index));
    }

    private void ensureVastRequestWhitelistIsMutable() {
        if (!this.vastRequestWhitelist_.isModifiable()) {
            this.vastRequestWhitelist_ = GeneratedMessageLite.mutableCopy(this.vastRequestWhitelist_);
        }
    }

    private void setVastRequestWhitelist(int index, String value) {
        if (value != null) {
            ensureVastRequestWhitelistIsMutable();
            this.vastRequestWhitelist_.set(index, value);
            return;
        }
        throw null;
    }

    private void addVastRequestWhitelist(String value) {
        if (value != null) {
            ensureVastRequestWhitelistIsMutable();
            this.vastRequestWhitelist_.add(value);
            return;
        }
        throw null;
    }

    private void addAllVastRequestWhitelist(Iterable<String> values) {
        ensureVastRequestWhitelistIsMutable();
        AbstractMessageLite.addAll(values, this.vastRequestWhitelist_);
    }

    private void clearVastRequestWhitelist() {
        this.vastRequestWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastRequestWhitelistBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensureVastRequestWhitelistIsMutable();
            this.vastRequestWhitelist_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    public List<String> getVastTrackerBlacklistList() {
        return this.vastTrackerBlacklist_;
    }

    public int getVastTrackerBlacklistCount() {
        return this.vastTrackerBlacklist_.size();
    }

    public String getVastTrackerBlacklist(int index) {
        return this.vastTrackerBlacklist_.get(index);
    }

    public ByteString getVastTrackerBlacklistBytes(int index) {
        return ByteString.copyFromUtf8(this.vastTrackerBlacklist_.get(index));
    }

    private void ensureVastTrackerBlacklistIsMutable() {
        if (!this.vastTrackerBlacklist_.isModifiable()) {
            this.vastTrackerBlacklist_ = GeneratedMessageLite.mutableCopy(this.vastTrackerBlacklist_);
        }
    }

    private void setVastTrackerBlacklist(int index, String value) {
        if (value != null) {
            ensureVastTrackerBlacklistIsMutable();
            this.vastTrackerBlacklist_.set(index, value);
            return;
        }
        throw null;
    }

    private void addVastTrackerBlacklist(String value) {
        if (value != null) {
            ensureVastTrackerBlacklistIsMutable();
            this.vastTrackerBlacklist_.add(value);
            return;
        }
        throw null;
    }

    private void addAllVastTrackerBlacklist(Iterable<String> values) {
        ensureVastTrackerBlacklistIsMutable();
        AbstractMessageLite.addAll(values, this.vastTrackerBlacklist_);
    }

    private void clearVastTrackerBlacklist() {
        this.vastTrackerBlacklist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastTrackerBlacklistBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensureVastTrackerBlacklistIsMutable();
            this.vastTrackerBlacklist_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    private MapFieldLite<String, String> internalGetVastTrackerPlaceholders() {
        return this.vastTrackerPlaceholders_;
    }

    private MapFieldLite<String, String> internalGetMutableVastTrackerPlaceholders() {
        if (!this.vastTrackerPlaceholders_.isMutable()) {
            this.vastTrackerPlaceholders_ = this.vastTrackerPlaceholders_.mutableCopy();
        }
        return this.vastTrackerPlaceholders_;
    }

    public int getVastTrackerPlaceholdersCount() {
        return internalGetVastTrackerPlaceholders().size();
    }

    public boolean containsVastTrackerPlaceholders(String key) {
        if (key != null) {
            return internalGetVastTrackerPlaceholders().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getVastTrackerPlaceholders() {
        return getVastTrackerPlaceholdersMap();
    }

    public Map<String, String> getVastTrackerPlaceholdersMap() {
        return Collections.unmodifiableMap(internalGetVastTrackerPlaceholders());
    }

    public String getVastTrackerPlaceholdersOrDefault(String key, String defaultValue) {
        if (key != null) {
            Map<String, String> map = internalGetVastTrackerPlaceholders();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw null;
    }

    public String getVastTrackerPlaceholdersOrThrow(String key) {
        if (key != null) {
            Map<String, String> map = internalGetVastTrackerPlaceholders();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    private Map<String, String> getMutableVastTrackerPlaceholdersMap() {
        return internalGetMutableVastTrackerPlaceholders();
    }

    public List<String> getVastTrackerWhitelistList() {
        return this.vastTrackerWhitelist_;
    }

    public int getVastTrackerWhitelistCount() {
        return this.vastTrackerWhitelist_.size();
    }

    public String getVastTrackerWhitelist(int index) {
        return this.vastTrackerWhitelist_.get(index);
    }

    public ByteString getVastTrackerWhitelistBytes(int index) {
        return ByteString.copyFromUtf8(this.vastTrackerWhitelist_.get(index));
    }

    private void ensureVastTrackerWhitelistIsMutable() {
        if (!this.vastTrackerWhitelist_.isModifiable()) {
            this.vastTrackerWhitelist_ = GeneratedMessageLite.mutableCopy(this.vastTrackerWhitelist_);
        }
    }

    private void setVastTrackerWhitelist(int index, String value) {
        if (value != null) {
            ensureVastTrackerWhitelistIsMutable();
            this.vastTrackerWhitelist_.set(index, value);
            return;
        }
        throw null;
    }

    private void addVastTrackerWhitelist(String value) {
        if (value != null) {
            ensureVastTrackerWhitelistIsMutable();
            this.vastTrackerWhitelist_.add(value);
            return;
        }
        throw null;
    }

    private void addAllVastTrackerWhitelist(Iterable<String> values) {
        ensureVastTrackerWhitelistIsMutable();
        AbstractMessageLite.addAll(values, this.vastTrackerWhitelist_);
    }

    private void clearVastTrackerWhitelist() {
        this.vastTrackerWhitelist_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addVastTrackerWhitelistBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensureVastTrackerWhitelistIsMutable();
            this.vastTrackerWhitelist_.add(value.toStringUtf8());
            return;
        }
        throw null;
    }

    public int getViewabilityAreaPercentage() {
        return this.viewabilityAreaPercentage_;
    }

    private void setViewabilityAreaPercentage(int value) {
        this.viewabilityAreaPercentage_ = value;
    }

    private void clearViewabilityAreaPercentage() {
        this.viewabilityAreaPercentage_ = 0;
    }

    public int getViewabilityDuration() {
        return this.viewabilityDuration_;
    }

    private void setViewabilityDuration(int value) {
        this.viewabilityDuration_ = value;
    }

    private void clearViewabilityDuration() {
        this.viewabilityDuration_ = 0;
    }

    public int getViewabilityTrackingAreaPercentage() {
        return this.viewabilityTrackingAreaPercentage_;
    }

    private void setViewabilityTrackingAreaPercentage(int value) {
        this.viewabilityTrackingAreaPercentage_ = value;
    }

    private void clearViewabilityTrackingAreaPercentage() {
        this.viewabilityTrackingAreaPercentage_ = 0;
    }

    public boolean getViewabilityTrackingCumulative() {
        return this.viewabilityTrackingCumulative_;
    }

    private void setViewabilityTrackingCumulative(boolean value) {
        this.viewabilityTrackingCumulative_ = value;
    }

    private void clearViewabilityTrackingCumulative() {
        this.viewabilityTrackingCumulative_ = false;
    }

    public static Models$TagConfig parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TagConfig parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TagConfig parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TagConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TagConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Models$TagConfig parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Models$TagConfig parseFrom(InputStream input) throws IOException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TagConfig parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$TagConfig parseDelimitedFrom(InputStream input) throws IOException {
        return (Models$TagConfig) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TagConfig parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TagConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Models$TagConfig parseFrom(CodedInputStream input) throws IOException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Models$TagConfig parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Models$TagConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Models$TagConfig prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Models$TagConfig, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(Models$TagConfig.DEFAULT_INSTANCE);
        }

        public Builder setAudibilityTrackingMode(AudibilityTrackingMode value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setAudibilityTrackingMode(value);
            return this;
        }

        public Builder setAudioMode(AudioMode value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setAudioMode(value);
            return this;
        }

        public Builder setAudioResetMode(AudioResetMode value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setAudioResetMode(value);
            return this;
        }

        public Builder setAutoplay(boolean value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setAutoplay(value);
            return this;
        }

        public Builder setBackgroundMode(BackgroundMode value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setBackgroundMode(value);
            return this;
        }

        public Builder setPrimaryClickAction(PrimaryClickAction value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setPrimaryClickAction(value);
            return this;
        }

        public Builder setSkippableMode(SkippableMode value) {
            copyOnWrite();
            ((Models$TagConfig) this.instance).setSkippableMode(value);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Models$TagConfig();
            case BUILD_MESSAGE_INFO:
                // Field layout descriptor read by the protobuf-lite runtime, paired with the object list below.
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000&\u0000\u0000\u0001(&\u0007\u0005\u0000\u0001\f\u0002\f\u0003\f\u0004\u0007\u0005\u0007\u0006\f\u0007\u0007\b2\t\u0007\n2\u000b\u0007\f2\r\u0007\u0010\u021a\u00112\u0012\u021a\u00132\u0014\u021a\u0015\u021a\u00162\u0017\u021a\u0018\u0004\u0019\u0004\u001a\f\u001b\u0208\u001c\u0007\u001d\u0004\u001e\u0004\u001f\u0007 \f!2\"\u0004#\f$\f%\u0004&\u0004'\u0007(\f", new Object[]{"audibilityTrackingMode_", "audioMode_", "audioResetMode_", "autoplay_", "autoreload_", "backgroundMode_", "clickout_", "clickoutFormats_", ClickoutFormatsEntry.defaultEntry, "countdown_", "countdownFormats_", CountdownFormatsEntry.defaultEntry, "finalizeTracking_", "headerOverrides_", HeaderOverridesEntry.defaultEntry, "muteable_", "vastEventBlacklist_", "vastEventRewiringmap_", VastEventRewiringmapEntry.defaultEntry, "vastRequestBlacklist_", "vastRequestPlaceholders_", VastRequestPlaceholdersEntry.defaultEntry, "vastRequestWhitelist_", "vastTrackerBlacklist_", "vastTrackerPlaceholders_", VastTrackerPlaceholdersEntry.defaultEntry, "vastTrackerWhitelist_", "viewabilityAreaPercentage_", "viewabilityDuration_", "skippableMode_", "skippableOffset_", "cooldown_", "cooldownDuration_", "cooldownImpressions_", "clickoutVisible_", "primaryClickAction_", "skippableCountdownFormats_", SkippableCountdownFormatsEntry.defaultEntry, "viewabilityTrackingAreaPercentage_", "adidBackfill_", "adidOverride_", "adidTtl_", "mediationTimeout_", "viewabilityTrackingCumulative_", "unknownMacros_"});
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Models$TagConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (Models$TagConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Models$TagConfig.class, DEFAULT_INSTANCE);
    }

    public static Models$TagConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Models$TagConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
