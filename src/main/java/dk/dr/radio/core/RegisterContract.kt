/*
 * Registers the contract for activity results and stores its launcher and request, both keyed by
 * contract.
 */
package dk.dr.radio.core

internal suspend fun DRFragment2.registerContract(contract: OnEachCreateAction.RegisterContract<in Any, Any>) {
    launchers[contract.contract] = registerForActivityResult(contract.contract, contract)
    registerContracts[contract.contract] = contract
}
