/*
 * A Retrofit converter factory that wraps whichever converter comes after it for each response
 * type, so it only changes what happens to empty bodies.
 */
package com.android.jryghq.framework.network.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Placed before the Gson converter: an empty response body (also a chunked one with no bytes)
 * becomes null instead of an EOFException; any other body goes to the next converter for the type.
 */
public class YGFNullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this skips this factory and finds the next one, so it must be registered ahead
        // of the converter it wraps.
        final Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // exhausted runs only when the length is not 0, including -1 for an unknown
                // length, and reads ahead to tell whether any byte is left.
                if (body.contentLength() == 0 || body.source().exhausted()) {
                    // The body is closed here because the delegate, which would otherwise consume
                    // it, is skipped.
                    body.close();
                    // Callers then receive a null result and must check for it.
                    return null;
                }
                return delegate.convert(body);
            }
        };
    }
}
