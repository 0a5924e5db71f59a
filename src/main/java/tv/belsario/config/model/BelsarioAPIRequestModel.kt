/*
 * Pairs an api key with the runnable queued for it.
 */
package tv.belsario.config.model

data class BelsarioAPIRequestModel(val api: String, val runnable: Runnable) {

}
