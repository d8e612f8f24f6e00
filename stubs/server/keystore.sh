#!/bin/bash
# Remakes keystore.p12: one self-signed certificate for every name in the hosts file (stand-in event server).
cd "$(dirname "$0")"
san=$(awk '!/^#/ && $2 != "localhost" {printf "%sdns:%s", (n++ ? "," : ""), $2}' hosts)
rm -f keystore.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 7300 -dname "CN=Stand-in event server" \
  -ext "SAN=$san" -keystore keystore.p12 -storetype PKCS12 -storepass standin -keypass standin
