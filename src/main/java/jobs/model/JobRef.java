/*
 * Extends ApiResponse with the job_uid field that Gson reads from a response.
 */
package jobs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.model.ApiResponse;

public class JobRef extends ApiResponse
{
    @Expose
    @SerializedName("job_uid")
    public String jobUid;
}
