package dormantaccount

/**
 * Reply of the mark-accounts-dormant request; callers only check that it succeeded.
 */
class MarkResponse
