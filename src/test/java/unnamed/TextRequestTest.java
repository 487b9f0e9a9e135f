/*
 * Checks that a queue from RequestQueueFactory runs TextRequests against the content server. The
 * request for version.json should deliver its body as a plain string, and the one for missing.json
 * should reach the error listener with status 404. Both are queued before waiting. One-element
 * arrays let the lambdas record results, and waitFor allows 5000 ms for both to arrive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TextRequestTest {

	@Test
	public void queueFetchesTheBodyAsTextAndReportsAnErrorStatus() {
		ContentServer.start();
		RequestQueue queue = RequestQueueFactory.newRequestQueue(RuntimeEnvironment.getApplication());
		String[] body = new String[1];
		VolleyError[] error = new VolleyError[1];
		queue.add(new TextRequest("http://content.example/ganpati/version.json",
				response -> body[0] = response, e -> error[0] = e));
		queue.add(new TextRequest("http://content.example/ganpati/missing.json",
				response -> body[0] = "unexpected", e -> error[0] = e));

		assertTrue(AppFlow.waitFor(() -> body[0] != null && error[0] != null, 5000));
		assertTrue(body[0].contains("\"AppVersion\""));
		assertEquals(404, error[0].networkResponse.statusCode);
		// Stopped so the queue's dispatcher threads do not outlive the test.
		queue.stop();
	}
}
