package jobaddress

/**
 * Service and billing address of a job, as sent inside [JobAddressRequest].
 */
class JobAddressWrapper
