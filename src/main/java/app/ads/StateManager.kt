package app.ads

import com.ixtafen.policy.EwPolicySDK

/**
 * The policy SDK's state in this process: the auth mode, the policy flags (bound to their stored
 * PersistentState) and the store that saves states.
 */
object StateManager {
    @Volatile
    private var authMode = EwPolicySDK.AuthMode.UnAuth
    private val policyState = PolicyState()
    private val store = Store()

    @JvmStatic
    fun setAuthMode(mode: EwPolicySDK.AuthMode) {
        authMode = mode
    }

    @JvmStatic
    fun getAuthMode(): EwPolicySDK.AuthMode = authMode

    @JvmStatic
    fun getPolicyState(): PolicyState = policyState

    @JvmStatic
    fun getStore(): Store = store

    class PolicyState {
        @Volatile
        private var storage: PersistentState? = null

        fun bindStorage(state: PersistentState) {
            storage = state
        }

        fun hasFlag(flag: Long): Boolean = storage?.hasFlag(flag) ?: false
    }

    class Store {
        fun save(state: PersistentState) {
            state.save()
        }
    }
}
