/*
 * Retrofit interface that posts a batch of server events to the metrics path and returns a
 * MetricSampleRate parsed from the reply.
 */
package metrics;

import com.snap.corekit.metrics.models.ServerEventBatch;
import com.snap.corekit.models.MetricSampleRate;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MetricsApi {
    @POST("/v1/sdk/metrics/skate")
    Call<MetricSampleRate> sendMetrics(@Body ServerEventBatch serverEventBatch);
}
