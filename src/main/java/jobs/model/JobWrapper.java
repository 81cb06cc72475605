/*
 * Nests a JobRequest so that Gson writes it under the job key.
 */
package jobs.model;

import com.google.gson.annotations.SerializedName;

public class JobWrapper
{
    public JobWrapper(JobRequest job)
    {
        this.job = job;
    }

    @SerializedName("job")
    private JobRequest job;
}
