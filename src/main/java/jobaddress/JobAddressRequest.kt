package jobaddress

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT api/jobs that sets a job's addresses: {"job": {...}}.
 */
class JobAddressRequest(@SerializedName("job") val job: JobAddressWrapper)
