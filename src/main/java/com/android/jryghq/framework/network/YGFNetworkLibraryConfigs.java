/*
 * Immutable set of network settings built through the nested Builder. Each setter stores one value
 * and returns the builder for chaining, and create copies the builder's fields into a new instance
 * through the private constructor. The instance exposes only getters, so settings change only by
 * building a new one.
 */
package com.android.jryghq.framework.network;

import android.content.Context;

public class YGFNetworkLibraryConfigs {
    private Context context;
    private String base_url;
    private String file_url;
    private String refresh_token_url;
    /**
     * The constructor overwrites this default of true. Builder.is_online_enviromment starts false,
     * so configs built without calling setIsOnlineEnvirommentn report false.
     */
    private boolean is_online_enviromment = true;
    private boolean print_log = false;

    /**
     * Copies field values rather than keeping the builder, so later builder calls do not change an
     * instance that already exists.
     */
    private YGFNetworkLibraryConfigs(Builder builder) {
        this.context = builder.context;
        this.base_url = builder.base_url;
        this.file_url = builder.file_url;
        this.refresh_token_url = builder.refresh_token_url;
        this.is_online_enviromment = builder.is_online_enviromment;
        this.print_log = builder.print_log;
    }

    public boolean isPrint_log() {
        return print_log;
    }

    public String getRefreshTokenUrl() {
        return refresh_token_url;
    }

    public boolean isIs_online_enviromment() {
        return is_online_enviromment;
    }

    public String getBase_url() {
        return base_url;
    }

    public String getBase_FileUrl() {
        return file_url;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unset fields stay null or false, and create does not check them; YGFNetworkLibraryUtils.init
     * later rejects a null context.
     */
    public static class Builder {
        String base_url;
        private String refresh_token_url;
        String file_url;
        Context context;
        String version;
        boolean is_online_enviromment;
        private boolean print_log = false;

        public YGFNetworkLibraryConfigs create() {
            return new YGFNetworkLibraryConfigs(this);
        }

        public Builder setBaseUrl(String base_url) {
            this.base_url = base_url;
            return this;
        }

        public Builder setRefreshTokenUrl(String refresh_token_url) {
            this.refresh_token_url = refresh_token_url;
            return this;
        }

        public Builder setFileUrl(String file_url) {
            this.file_url = file_url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setIsOnlineEnvirommentn(boolean is_online_enviromment) {
            this.is_online_enviromment = is_online_enviromment;
            return this;
        }

        public Builder setPrintLog(boolean print_log) {
            this.print_log = print_log;
            return this;
        }

    }
}
