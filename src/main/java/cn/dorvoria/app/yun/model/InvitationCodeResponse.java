/*
 * Declares no fields or methods; an instance carries only its type.
 */
package cn.dorvoria.app.yun.model;

public class InvitationCodeResponse {
}
