/*
 * A service reply message carrying a body, a success flag and an optional error that defaults to
 * null.
 */
package com.torvifen.km.model

class ResponseMessage( id:Int,
                       type: MessageType,
                       service: ServiceName,
                       val body: ResponseBody,
                       val success: Boolean,
                       val error: ServiceError?=null
    ) : Message(id, type, service)
