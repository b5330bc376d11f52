package com.zalnenor.android.min;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/*
    responsible for selecting the most suitable media file for a given environment.
    files are dropped if they are invalid, of an unsupported mime type
    or not allowed by the vast whitelist/blacklist.

    the remaining files are ordered by media type (video > html > image > others),
    then by the difference of the file area to the screen area (smaller is better)
    and finally by bitrate (higher is better).

    the first file is selected
 */
public class MediaSelector {

    public static final Collection<String> videoTypes =
            Arrays.asList("video/mp4", "video/3gpp", "video/mp2t", "video/webm", "video/matroska");
    public static final Collection<String> imageTypes =
            Arrays.asList("image/png", "image/jpg", "image/jpeg", "image/gif", "image/webp", "image/bmp",
                    "img/png", "img/jpg", "img/jpeg", "img/gif", "img/webp", "img/bmp");
    public static final Collection<String> htmlTypes =
            Collections.singletonList("text/html");

    public final Context context;
    public final Mapper<Tags$GetNativeTagResponse, UriFactory> fileLoader;

    public MediaSelector(@NonNull Context context,
                         @NonNull Mapper<Tags$GetNativeTagResponse, UriFactory> fileLoader) {
        this.context = context;
        this.fileLoader = fileLoader;
    }

    /**
     * Returns null when the URI factory rejects the URL. The isNotNull filter in selectMediaFile
     * then drops that file.
     */
    private TagSettings buildAd(TagResult tagResult, UriFactory fileUri, MediaFile meta) {
        ImmutableAsset result = null;
        try {
            result = new ImmutableAsset(fileUri.create(meta.url, EncodingMode.fromProto(tagResult.getTagResponse().getTag().getConfig().getUnknownMacros())),
                meta.url,
                meta.mimeType,
                meta.width, meta.height, meta.bitrate,
                meta.scalable, meta.maintainAspectRatio, meta.responsive);

        } catch (URISyntaxException ignored) {
        }

        return result;
    }

    /*
        chooses the best {@link MediaFile} for the current screen area.
     */
    public @Nullable TagSettings selectMediaFile(@NonNull TagResult tagResult,
                                                 @Nullable ResultCallback<MediaFile> onDropped) {

        final Models$Tag tag = tagResult.getTagResponse().getTag();
        final Models$TagConfig tagConfig = tag.getConfig();
        final EnumPairResolver scalableResolver = new EnumPairResolver<>(ScalableMode.ScalableOn, ScalableMode.ScalableOff);
        final EnumPairResolver aspectRatioResolver = new EnumPairResolver<>(AspectRatioMode.MaintainAspectRatioOn, AspectRatioMode.MaintainAspectRatioOff);
        final EnumPairResolver responsiveResolver = new EnumPairResolver<>(ScalableMode.ScalableResponsive, ScalableMode.ScalableOff);

        final UriFactory fileLoader = this.fileLoader.map(tagResult.getTagResponse());
        // Filter order matters. isValidFile must run before isSupportedType, which lowercases
        // mimeType and would fail on null. Only files rejected by the vast lists reach onDropped;
        // invalid or unsupported files are only logged. Comparators are listed by precedence:
        // type, then area, then bitrate.
        return ListQuery.fromCollection(tagResult.tagMeta.getMediaFiles()).

                // remove invalid files
                filter((ObjectFilter<MediaFile>) this::isValidFile).
                // remove unknown/broken file types
                filter((ObjectFilter<MediaFile>) this::isSupportedType).
                // remove files not matching vast list whitelist/blacklist
                filter((ObjectFilter<MediaFile>) m -> isAllowedByVastLists(m, tagConfig, onDropped)).

                map((Mapper<MediaFile, TagSettings>) m -> buildAd(tagResult, fileLoader, m)).
                filter(AdUtils::isNotNull).
                sorted(typePriorityComparator(),
                        areaComparator(),
                        bitrateComparator()).
                // update scalable property of result TagSettings
                map(t ->  {
                    // The rebuilt asset keeps the URI, original URL, MIME type, width, height and bitrate,
                    // and swaps in flags resolved against the tag's scalable and aspect-ratio
                    // settings. Responsive always turns on scale-to-fit.
                    final boolean responsive = responsiveResolver.resolve(t.isResponsive(), tag.getScalable());
                    final boolean enableScaleToFit = responsive || scalableResolver.resolve(t.isScalable(), tag.getScalable());
                    return new ImmutableAsset(
                        t.getUri(),
                        t.getOriginalUrl(), t.getMimeType(), t.getWidth(), t.getHeight(), t.getBitrate(),
                        enableScaleToFit,
                        aspectRatioResolver.resolve(t.isMaintainAspectRatio(), tag.getMaintainAspectRatio()),
                        responsive
                    );
                }).
                first();
    }

    public boolean isValidFile(MediaFile suitableFile) {
        final boolean valid = suitableFile.width > 0 &&
                suitableFile.height > 0 &&
                suitableFile.mimeType != null &&
                !suitableFile.mimeType.isEmpty() &&
                suitableFile.url != null;
        if (!valid) {
            Log2.debug("MediaFilePicker", "invalid MediaFile: " + suitableFile);
        }
        return valid;
    }

    public boolean isSupportedType(MediaFile media) {

        // Matching ignores case, so "Video/MP4" is accepted.
        final String lowerMime = media.mimeType.toLowerCase();
        final boolean isSupported = videoTypes.contains(lowerMime) || imageTypes.contains(lowerMime) || htmlTypes.contains(lowerMime);

        if ( !isSupported ) {
            Log2.debug("MediaFilePicker", "unsupported media type: " + media);
        }

        return isSupported;
    }

    public final boolean isAllowedByVastLists(@NonNull MediaFile suitableFile, @NonNull Models$TagConfig tagConfig, @Nullable ResultCallback<MediaFile> onDropped) {

        // whitelisted and not blacklisted
        final boolean inAllowedLists = AdUtils.containsAny(suitableFile.url, tagConfig.getVastRequestWhitelistList())
                && AdUtils.containsNone(suitableFile.url, tagConfig.getVastRequestBlacklistList());
        // This is the only filter that notifies onDropped.
        if (!inAllowedLists && onDropped != null) {
            onDropped.onResult(suitableFile);
        }

        return inAllowedLists;
    }

    /**
     * Lower numbers sort first, so video beats html, which beats image.
     */
    public final Comparator<TagSettings> typePriorityComparator() {
        // compare by type priority (video > html > image > others) first
        final Mapper<TagSettings, Integer> typePriorityOf = m -> {
            final String mimetype = m.getMimeType().toLowerCase();
            if (videoTypes.contains(mimetype)) {
                return 1;
            }
            else if (htmlTypes.contains(mimetype)) {
                return 2;
            }
            else if (imageTypes.contains(mimetype)) {
                return 3;
            }
            else {
                // other media types
                return 900;
            }
        };

        return (left, right) ->  {
            final int typePrioCompare = typePriorityOf.map(left).compareTo(typePriorityOf.map(right));
            return typePrioCompare;
        };
    }

    /**
     * Ranks files by absolute distance from the screen's pixel area, with display metrics read
     * once when the comparator is built. For example, a 1080x1920 screen gives 2,073,600. A file
     * whose getHeight() times getWidth() is 921,600 lies 1,152,000 away. One at 3,686,400 lies
     * 1,612,800 away, so the first file sorts ahead.
     */
    public final Comparator<TagSettings> areaComparator() {
        // if type priority is identical, compare by distance from ideal media area
        final DisplayMetrics display = this.context.getResources().getDisplayMetrics();
        final int screenArea = display.widthPixels * display.heightPixels;
        final Mapper<TagSettings, Integer> area = (left) -> left.getHeight() * left.getWidth();
        return (left, right) -> {
            final int leftArea = area.map(left);
            final int rightArea = area.map(right);

            final int thresholdLeft = Math.abs(leftArea - screenArea);
            final int thresholdRight = Math.abs(rightArea - screenArea);

            // smaller threshold areas are superior
            return Integer.valueOf(thresholdLeft).compareTo(thresholdRight);
        };
    }

    /**
     * Negating reverses the order, so higher values sort first: 2000 against 800 compares as 1,
     * which is negated to -1. Integer.compareTo returns only -1, 0 or 1, so the negation cannot
     * overflow.
     */
    public final Comparator<TagSettings> bitrateComparator() {
        // if type and area priority is identical, compare by bitrate
        final Mapper<TagSettings, Integer> bitrate = (left) -> left.getBitrate();
        return (left, right) -> {
            final int bitrateLeft = bitrate.map(left);
            final int bitrateRight = bitrate.map(right);

            // higher bitrate is superior
            return Integer.valueOf(bitrateLeft).compareTo(bitrateRight) * -1 ;
        };
    }

}
