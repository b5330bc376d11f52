/*
 * Lists the results of a picture-store attempt, each with the text that StorePictureHandler
 * forwards to the ad view as the error; only SUCCESS has no message.
 */
package com.zendelia.visx.sdk.mraid.storepicture

// MARK: - StorePictureTaskOutcome enum
enum class StorePictureTaskOutcome(val message: String?) {
    /**
     * The handler checks for SUCCESS by identity before it reads any message, so this null is
     * never sent as an error.
     */
    SUCCESS(null),
    ERROR_INVALID_ARGUMENT("URL is null or empty."),
    ERROR_CONNECTION("Error while connecting."),
    ERROR_NOT_AN_IMAGE("Resource from URL is not an image."),
    ERROR_NO_PERMISSION("Host activity does not permit storage access."),
    ERROR_NO_USER_PERMISSION("User does not permit storage access."),
    ERROR_SAVING("Error while saving image."),
    ERROR_IMAGE_TOO_BIG("Picture could not be saved because its dimensions are too big."),
    /**
     * The shown task returns this value when external storage is not mounted.
     */
    ERROR_NO_SD_CARD("Picture could not be saved because this device does not have an external storage unit.");

}
