package online.aldadex.common.utils.http;

import lombok.Builder;
import lombok.Getter;

import okhttp3.Response;

/**
 * 请求结果
 */
@Getter
@Builder
public class Result {

    private Response response;

    private ResultConvertor convertor;
}
