/*
 * Fetches image bytes over HTTP for the image loader using the application's OkHttpClient, with
 * each call run through Firebase Performance's OkHttp wrapper. getStreamFromNetwork rejects
 * unsuccessful responses and returns the body as a buffered stream tagged with its length.
 */
package app.image2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An image downloader which uses OkHttp to send the request and read the response.
 */
public final class OkHttpImageDownloader extends BaseImageDownloader {

  public final OkHttpClient client;

  public OkHttpImageDownloader(EventScribeApplication application, OkHttpClient client) {
    super(application);
    this.client = client;
  }

  @Override
  public final ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
    Request.Builder request;
      request = new Request.Builder();
    request.url(imageUri);
    Request httpRequest;
    httpRequest = request.build();
    Response response = FirebasePerfOkHttpClient.execute(client.newCall(httpRequest));
    // A non-2xx response closes its body to free the connection and throws an IOException naming
    // the status code and url.
    if (!response.isSuccessful()) {
      response.body().close();
      throw new IOException("Image request failed with response code " + response.code() + "\nURL: " + imageUri);
    }

    ResponseBody body = response.body();
    InputStream stream = body.byteStream();
    long contentLength = body.contentLength();
    // The stream is buffered in 32 * 1024 = 32,768 bytes; an unknown length arrives as -1 and is
    // passed on as -1.
    return new ContentLengthInputStream(new BufferedInputStream(stream, 32 * 1024), (int)contentLength);
  }
}
