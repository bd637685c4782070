/*
 * Stand-in for the AliWeex container's AliWeex (not the real library): keeps the application and the
 * config it was started with.
 */
package com.alibaba.aliweex;

import android.app.Application;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class AliWeex {
    private static final AliWeex INSTANCE = new AliWeex();
    private Application mApplication;
    private Config mConfig;

    public static AliWeex getInstance() {
        return INSTANCE;
    }

    public void initWithConfig(Application application, Config config) {
        mApplication = application;
        mConfig = config;
    }

    public Application getApplication() {
        return mApplication;
    }

    public Config getConfig() {
        return mConfig;
    }

    public static class Config {
        private final IWXImgLoaderAdapter mImgLoaderAdapter;

        Config(IWXImgLoaderAdapter imgLoaderAdapter) {
            mImgLoaderAdapter = imgLoaderAdapter;
        }

        public IWXImgLoaderAdapter getImgLoaderAdapter() {
            return mImgLoaderAdapter;
        }

        public static class Builder {
            private IWXImgLoaderAdapter mImgLoaderAdapter;

            public Builder setImgLoaderAdapter(IWXImgLoaderAdapter adapter) {
                mImgLoaderAdapter = adapter;
                return this;
            }

            public Config build() {
                return new Config(mImgLoaderAdapter);
            }
        }
    }
}
