package app.user2

/**
 * DefaultStateSource : implémentation par défaut de [StateSource].
 */
class DefaultStateSource : StateSource
