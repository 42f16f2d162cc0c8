/*
 * Gson deserializer that turns one JSON message object into a ResponseMessage or a RequestMessage.
 * It reads id, type and service first, then picks the body class from the type and the service.
 * Bodies are parsed with a Gson that uses MyDateTypeAdapter for Date fields. A missing id, type or
 * service, or a name that matches no enum constant, makes it throw.
 */
package com.torvifen.km.di;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvifen.km.model.CnRequestBody;
import com.torvifen.km.model.CnResponseBody;
import com.torvifen.km.model.Message;
import com.torvifen.km.model.MessageType;
import com.torvifen.km.model.RequestMessage;
import com.torvifen.km.model.ResponseMessage;
import com.torvifen.km.model.ServiceName;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.KotlinNothingValueException;

public final class NetworkDIKt$$ExternalSyntheticLambda0 implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Message messageObj;
        JsonObject jsonData = jsonElement.getAsJsonObject();
        Intrinsics.checkNotNullExpressionValue(jsonData, "getAsJsonObject(...)");
        int id = jsonData.get("id").getAsInt();
        String typeString = jsonData.get("type").getAsString();
        Intrinsics.checkNotNullExpressionValue(typeString, "getAsString(...)");
        // valueOf needs the exact constant name, so "REQUEST" matches but "request" throws
        // IllegalArgumentException.
        MessageType messageType = MessageType.valueOf(typeString);
        String serviceString = jsonData.get("service").getAsString();
        Intrinsics.checkNotNullExpressionValue(serviceString, "getAsString(...)");
        ServiceName service = ServiceName.valueOf(serviceString);

        // First switch statement to determine the type of message we are handling
        switch (messageType) {
            case RESPONSE:
                // If it's a response message, check if it was successful and determine the appropriate response body
                boolean success = jsonData.get("success").getAsBoolean();
                // Only a successful PREPARED response carries a parsed body; a failed response, or
                // a response for any other service, gets EmptyBody and its body field is never
                // read.
                CnResponseBody responseBody = success
                        ? switch (service) {
                    // A new Gson is built on each call so that the Date adapter applies to
                    // timestamps inside the body.
                    case PREPARED -> new GsonBuilder().registerTypeAdapter(Date.class, new MyDateTypeAdapter()).create()
                            .fromJson(jsonData.get("body"), CnResponseBody.PreparedResponseBody.class);
                    default -> CnResponseBody.EmptyBody.INSTANCE;
                }
                        : CnResponseBody.EmptyBody.INSTANCE;
                Intrinsics.checkNotNull(responseBody);
                // Create ResponseMessage with determined response body
                messageObj = new ResponseMessage(id, messageType, service, responseBody, success, null);
                break;
            case REQUEST:
                // Initialize request body based on service type
                CnRequestBody requestBody;
                // An absent body becomes a null element, and Gson returns null for it, so the
                // checkNotNull below rejects such a request for every service except PING.
                JsonElement requestBodyJson = jsonData.has("body") ? jsonData.get("body") : null;
                Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MyDateTypeAdapter()).create();
                switch (service) {
                    case INFO:
                        requestBody = gson.fromJson(requestBodyJson,
                                CnRequestBody.KitchenMonitorInfoRequestBody.class);
                        break;
                    case INIT:
                        requestBody = gson.fromJson(requestBodyJson,
                                CnRequestBody.InitRequestBody.class);
                        break;
                    // PREPARED and ORDER requests share OrderRequestBody.
                    case PREPARED:
                    case ORDER:
                        requestBody = gson.fromJson(requestBodyJson,
                                CnRequestBody.OrderRequestBody.class);
                        break;
                    case NEXT_COURSE:
                        requestBody = gson.fromJson(requestBodyJson,
                                CnRequestBody.NextCourseRequestMessage.class);
                        break;
                    // PING ignores any body and uses the single PingRequest instance.
                    case PING:
                        requestBody = CnRequestBody.PingRequest.INSTANCE;
                        break;
                    // Every ServiceName constant has a case above, so this branch is reached only
                    // if the enum gains a constant.
                    default:
                        throw new KotlinNothingValueException();
                }
                Intrinsics.checkNotNull(requestBody);
                // Create RequestMessage with determined request body
                messageObj = new RequestMessage(id, messageType, service, requestBody);
                break;
            // Both MessageType constants are handled above, so this throws only for a constant
            // added to the enum.
            default:
                throw new KotlinNothingValueException();
        }
        // Return the created message object
        return messageObj;
    }
}
