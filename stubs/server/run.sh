#!/bin/bash
# Starts the stand-in event server (see src/eventserver/EventServer.java) in the foreground on
# 127.0.0.1:80 and :443 (root needed for those ports). Extra arguments go to the server, e.g.
# --until-parent-exits. Clients need: -Djdk.net.hosts.file=stubs/server/hosts
#   -Djavax.net.ssl.trustStore=stubs/server/keystore.p12 -Djavax.net.ssl.trustStorePassword=standin
set -e
dir=$(cd "$(dirname "$0")" && pwd)
classes="$dir/../../target/server-classes"
mkdir -p "$classes"
javac -d "$classes" "$dir"/src/eventserver/*.java
exec java -cp "$classes" eventserver.EventServer "$dir" "$@"
