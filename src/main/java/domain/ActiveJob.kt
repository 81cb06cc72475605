package domain

/** The job a user already has running, which ActiveJobAlreadyAvailableException carries. */
class ActiveJob
