/*
 * Wraps an okhttp3 MultipartBody behind the RequestBody type. The nested Builder forwards each
 * call to an inner MultipartBody.Builder, and build() wraps the finished body. The wrapper then
 * reports its content type and length from that same body.
 */
package com.apps.rdpl_apps_arvind.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A multipart request body that can be used wherever an okhttp3 RequestBody is expected
 * (okhttp3.MultipartBody itself is final). The parts are written by an okhttp3.MultipartBody
 * built from the same parts.
 */
public class CustomMultipartBody extends RequestBody {

    /**
     * Meant for Builder.setType. If setType is never called, okhttp's MultipartBody.Builder
     * defaults to multipart/mixed.
     */
    public static final MediaType FORM = MediaType.get("multipart/form-data");

    private final MultipartBody multipartBody;

    /**
     * Private, so the only way to get an instance is Builder.build().
     */
    private CustomMultipartBody(MultipartBody multipartBody) {
        this.multipartBody = multipartBody;
    }

    @Override
    public MediaType contentType() {
        // The returned type includes the boundary that the inner builder generated, so the header
        // matches the bytes that writeTo sends.
        return multipartBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return multipartBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        multipartBody.writeTo(sink);
    }

    public static final class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            builder.addFormDataPart(name, filename, body);
            return this;
        }

        /**
         * okhttp's MultipartBody.Builder.build throws IllegalStateException when no part has been
         * added.
         */
        public CustomMultipartBody build() {
            return new CustomMultipartBody(builder.build());
        }
    }
}
