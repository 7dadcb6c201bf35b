// Stand-in for the Kuaishou ad SDK: the privacy controller type that SdkConfig takes
// (UserDataObtainController extends it).
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
