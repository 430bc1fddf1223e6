/*
 * Turns a Gson JSON object into a BaseResponse by copying "status" into code and "message" into
 * message. It decodes "data" using the first generic argument of the requested type. Input that is
 * not a JSON object yields null.
 */
package com.belvotro.thrall.deserializer;

import com.belvotro.thrall.BaseResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseResponseDeserializer implements JsonDeserializer<BaseResponse> {

    @Override
    public BaseResponse deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context)
            throws JsonParseException {
        // Arrays, primitives and JSON null all return null rather than throwing.
        if (!json.isJsonObject()) {
            return null;
        }
        BaseResponse response = new BaseResponse();
        JsonObject jobj = json.getAsJsonObject();

        // getAsInt throws NumberFormatException on a non-numeric string primitive such as "ok",
        // and that aborts the whole parse.
        if (jobj.has("status") && jobj.get("status").isJsonPrimitive()) {
            response.code = jobj.get("status").getAsInt();
        }
        if (jobj.has("message") && jobj.get("message").isJsonPrimitive()) {
            response.message = jobj.get("message").getAsString();
        }
        if (jobj.has("data")) {
            JsonElement element = jobj.get("data");
            // Data is only filled when the target is a parameterized type such as
            // BaseResponse<User>; a raw BaseResponse leaves it unset.
            if (typeOfT instanceof ParameterizedType) {
                Type type = typeOfT;
                ParameterizedType finalNeedType = (ParameterizedType) type;
                Type[] typeArguments = finalNeedType.getActualTypeArguments();
                Type typeArgument = typeArguments[0];
                // For BaseResponse<String> the raw JSON text is kept, so {"data":{"a":1}} gives
                // {"a":1}, a string value keeps its quotes, and JSON null becomes the text null.
                if ((typeArgument.equals(String.class))) { // always return String
                    response.data = element.toString();
                } else {
                    // JSON null leaves data at its default instead of passing null to the context.
                    if (!element.isJsonNull()) {
                        response.data = context.deserialize(element, typeArgument);
                    }
                }
            }
        }

        return response;
    }
}
