package metrics;

import com.belrorix.corekit.metrics.models.ServerEventBatch;
import com.belrorix.corekit.models.MetricSampleRate;

import retrofit2.Call;

import route.Body;
import route.Post;

public interface MetricsApi {
    /**
     * POSTs the event batch as the body; the reply is a MetricSampleRate.
     */
    @Post("/v1/sdk/metrics/skate")
    Call<MetricSampleRate> sendMetrics(@Body ServerEventBatch serverEventBatch);
}
