/*
 * Base class for response parsers: the transport-level parse returns false for a null response or
 * a missing result JSON, and otherwise delegates to the subclass's JSON parse.
 */
package in.lormeren.android.fetch;

import in.lormeren.android.utils.HttpTransport;

import org.json.JSONObject;

public abstract class AbstractResponse {
	protected static final String STATUS = "status";
	protected String mStatus;

	public AbstractResponse() {
		// The status stays "FALSE" until a subclass parse copies the server's status into it.
		mStatus = "FALSE";
	}

	public boolean parse(HttpTransport.HttpTransportResponse htr) {
		if (htr != null && htr.mResultJson != null) {
			return parse(htr.mResultJson);
		} else {
			return false;
		}
	}

	public abstract boolean parse(JSONObject json);

}
