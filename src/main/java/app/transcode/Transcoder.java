package app.transcode;

import app.encode.Options2;

import load.LoadResult;

/**
 * Converts one loaded resource into the form a caller asked for.
 */
public interface Transcoder {

    /**
     *将原始资源数据转化为目标类型。
     * @param toTranscode 需要转化的原始数据
     * @param options 转化的option参数
     * @return 转化后的对象
     */
    LoadResult transcode(LoadResult toTranscode, Options2 options);
}
