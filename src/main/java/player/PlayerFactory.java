package player;

import android.content.Context;

import engine.PlaybackComponent;

import render.RenderersFactory;

import source.DataSourceHolder.DataSourceFactory;

public interface PlayerFactory {
    void createPlayer(Context context, Analytics analytics, Analytics otherAnalytics, DataSourceFactory dataSourceFactory, PlaybackComponent component, RenderersFactory renderersFactory);
}
