package metrics;

import com.belrorix.corekit.metrics.models.ServerEventBatch;
import com.belrorix.corekit.models.MetricSampleRate;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MetricsApi {
    /**
     * POSTs the event batch as the body; the reply is a MetricSampleRate.
     */
    @POST("/v1/sdk/metrics/skate")
    Call<MetricSampleRate> sendMetrics(@Body ServerEventBatch serverEventBatch);
}
