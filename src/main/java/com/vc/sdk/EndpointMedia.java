/*
 * Describes one media stream of an endpoint by an id, a MediaType, a MediaLabel and a MediaStatus,
 * plus a filter and a block-by value for each direction. The ingress pair and the egress pair use
 * the same two types, MediaFilter and MediaBlockBy, so callers must use the matching getter to
 * keep the directions apart. The constructor sets each field once, the getters return them
 * unchanged, and toString lists them in declaration order.
 */
package com.vc.sdk;

public final class EndpointMedia {
    final String mediaId;

    final MediaType mediaType;

    final MediaLabel label;

    final MediaStatus status;

    final MediaFilter mediaIngressFilter;

    final MediaBlockBy mediaIngressBlockBy;

    final MediaFilter mediaEgressFilter;

    final MediaBlockBy mediaEgressBlockBy;

    /**
     * The arguments pair each filter with its block-by value: ingress filter, ingress block-by,
     * egress filter, egress block-by. Swapping two arguments of the same type still compiles.
     */
    public EndpointMedia(
            String mediaId,
            MediaType mediaType,
            MediaLabel label,
            MediaStatus status,
            MediaFilter mediaIngressFilter,
            MediaBlockBy mediaIngressBlockBy,
            MediaFilter mediaEgressFilter,
            MediaBlockBy mediaEgressBlockBy) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.label = label;
        this.status = status;
        this.mediaIngressFilter = mediaIngressFilter;
        this.mediaIngressBlockBy = mediaIngressBlockBy;
        this.mediaEgressFilter = mediaEgressFilter;
        this.mediaEgressBlockBy = mediaEgressBlockBy;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public MediaLabel getLabel() {
        return label;
    }

    public MediaStatus getStatus() {
        return status;
    }

    public MediaFilter getMediaIngressFilter() {
        return mediaIngressFilter;
    }

    public MediaBlockBy getMediaIngressBlockBy() {
        return mediaIngressBlockBy;
    }

    public MediaFilter getMediaEgressFilter() {
        return mediaEgressFilter;
    }

    public MediaBlockBy getMediaEgressBlockBy() {
        return mediaEgressBlockBy;
    }

    @Override
    public String toString() {
        return "EndpointMedia{" +
                "mediaId=" + mediaId +
                "," + "mediaType=" + mediaType +
                "," + "label=" + label +
                "," + "status=" + status +
                "," + "mediaIngressFilter=" + mediaIngressFilter +
                "," + "mediaIngressBlockBy=" + mediaIngressBlockBy +
                "," + "mediaEgressFilter=" + mediaEgressFilter +
                "," + "mediaEgressBlockBy=" + mediaEgressBlockBy +
        "}";
    }
}
